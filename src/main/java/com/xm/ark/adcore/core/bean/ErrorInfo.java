/*
 * Holds a mutable error code and message. The no-argument constructor with setters, or the
 * two-argument constructor, fills it. @Keep keeps the members through code shrinking.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringLookup;

@Keep
public class ErrorInfo {

    @Keep
    private int code;
    @Keep
    private String message;

    public ErrorInfo() {
        super();
    }

    @Keep
    public int getCode() {
        return this.code;
    }

    @Keep
    public String getMessage() {
        return this.message;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The code is printed as a number, and a null message appears as the text null, followed
        // by a closing quote and brace.
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.decode(""))
                .append(code).append(StringLookup.decode(""))
                .append(message).append('\'').append("}");
        return sb.toString();
    }

    /**
     * Sets both fields at once, with no checks on the code or the message.
     */
    public ErrorInfo(int code, String message) {
        super();
        this.code = code;
        this.message = message;
    }
}
