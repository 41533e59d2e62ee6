/*
 * Lombok @Data bean; the coin counts are ints that stay 0 until set.
 */
package com.xm.ark.base.common.account;

import lombok.Data;

/**
 * 用户金币账户信息
 */
@Data
public class UserInfoBean {
    private String userId;
    private int coin;
    private int todayCoin;
    private int totalCoin;
}
