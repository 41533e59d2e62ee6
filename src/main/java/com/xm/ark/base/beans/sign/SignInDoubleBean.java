/*
 * Lombok @Data bean holding one int, which is 0 until set.
 */
package com.xm.ark.base.beans.sign;

import lombok.Data;

/**
 * 签到翻倍结果
 */
@Data
public class SignInDoubleBean {
    private int coinCount;
}
