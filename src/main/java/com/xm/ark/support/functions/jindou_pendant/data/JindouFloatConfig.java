/*
 * Serializable bean holding the total gold-bean count and the remaining claim count. It has plain
 * getters and setters and no checks on negative values.
 */
package com.xm.ark.support.functions.jindou_pendant.data;

import java.io.Serializable;

/**
 * 金豆悬浮配置：金豆总数与剩余可领次数
 */
public class JindouFloatConfig implements Serializable {

    private int coin;
    private int remain;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
