/*
 * WeChat identity fields sent in the bind request; Lombok generates the accessors.
 */
package com.xm.ark.base.wx;

import lombok.Data;

/**
 * 微信用户信息（积分墙绑定用）
 */
@Data
public class WxUserInfo {
    private String openId;
    private String unionId;
    private String nickName;
    private String iconUrl;
}
