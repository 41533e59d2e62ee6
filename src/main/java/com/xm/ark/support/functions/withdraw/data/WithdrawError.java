/*
 * Immutable withdraw error made from a numeric code, a message, or both, depending on the
 * constructor used.
 */
package com.xm.ark.support.functions.withdraw.data;

/**
 * <p>
 * 提现错误信息
 */
public class WithdrawError {

    private int code;
    private String message;

    /**
     * The message stays null with this constructor.
     */
    public WithdrawError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The code stays 0 with this constructor, so callers cannot tell this from an explicit code of
     * 0.
     */
    public WithdrawError(String message) {
        this.message = message;
    }

    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
