/*
 * Carries a login answer: an int login type and a token string.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * Answer of a login: the account's login type and its token (fastjson fills it by its setters).
 */
public class LoginResultBean {
    private int loginType;
    private String token;

    /**
     * The no-argument constructor lets fastjson create the object before it calls the setters.
     */
    public LoginResultBean() {
    }

    /**
     * Builds a result directly in code without going through JSON.
     */
    public LoginResultBean(int loginType, String token) {
        this.loginType = loginType;
        this.token = token;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
