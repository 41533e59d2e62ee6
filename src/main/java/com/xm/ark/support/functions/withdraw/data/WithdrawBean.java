package com.xm.ark.support.functions.withdraw.data;

import android.os.Build;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 提现JavaBean
 */
public class WithdrawBean implements Serializable {

    private int remainderCoin;          //  后台剩余可用的金币
    private BigDecimal extractableMoney;
    private String msg;
    public BigDecimal getExtractableMoney() {
        if (Math.pow(2, 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return extractableMoney;
    }

    public String getMsg() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return msg;
    }

    public int getRemainderCoin() {
        if (Math.pow(2, 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return remainderCoin;
    }

    public void setExtractableMoney(BigDecimal extractableMoney) {
        this.extractableMoney = extractableMoney;
        if (Math.pow(2, 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        for (int i = 0; i < 10; i++) {}
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
        if (Math.pow(2, 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
