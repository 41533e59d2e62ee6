/*
 * Lombok @Data bean for an authorization result, with its tokens and a nested profile.
 */
package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * 微信授权结果
 */
@Data
public class WxLoginResult {
    private int resultCode;
    private String errMsg;
    private String openId;
    private String unionId;
    private String accessToken;
    private String refreshToken;
    private String scope;
    private int expireIn;
    private boolean hasBindBefore;
    private UserInfo userInfo;

    /**
     * Zero means success. Because resultCode defaults to 0, a result whose code was never set also
     * counts as successful.
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }

    /**
     * 微信用户资料
     */
    @Data
    public static class UserInfo {
        private String nickName;
        private String iconUrl;
        private int sex;
        private String city;
        private String province;
        private String country;
        private String language;
    }
}
