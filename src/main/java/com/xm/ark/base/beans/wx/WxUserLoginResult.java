/*
 * Lombok @Data bean of the server-side account. It holds ids, time values as longs, location, and
 * the WeChat and Alipay binding flags with their ids; the flags default to false.
 */
package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * 服务端账号信息（含微信、支付宝绑定）
 */
@Data
public class WxUserLoginResult {
    private String userId;
    private long ctime;
    private long currentTimeStamp;
    private String currentIp;
    private String currentCity;
    private int mustangUserNum;
    private boolean bindWeixinFlag;
    private String weixinName;
    private String headImgUrl;
    private int sex;
    private String weixinOpenId;
    private String weixinUnionId;
    private String accessToken;
    private boolean bindAliFlag;
    private String aliUserId;
}
