/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these three fields.
 */
package com.xm.ark.support.functions.sign_fuli.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 签到福利信息：已连续签到天数、今天是否已签、今天的奖励
 */
@Data
public class SignInfoBean implements Serializable {
    private int signDay;
    private boolean todaySign;
    private int reward;
}
