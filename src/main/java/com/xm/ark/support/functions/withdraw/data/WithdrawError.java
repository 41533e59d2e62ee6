package com.xm.ark.support.functions.withdraw.data;

/**
 * <p>
 * 提现错误信息
 */
public class WithdrawError {

    private int code;
    private String message;

    public WithdrawError(int code) {
        this.code = code;
    }

    public int getCode() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return code;
    }

    public String getMessage() {
        if (Math.pow(2, 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return message;
    }

    public WithdrawError(String message) {
        this.message = message;
    }

    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
