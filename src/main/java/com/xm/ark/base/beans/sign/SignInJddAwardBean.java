/*
 * Lombok @Data bean with one coin count, defaulting to 0.
 */
package com.xm.ark.base.beans.sign;

import lombok.Data;

/**
 * 签到翻倍奖励
 */
@Data
public class SignInJddAwardBean {
    private int coinCount;
}
