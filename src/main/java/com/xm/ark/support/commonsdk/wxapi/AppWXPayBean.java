package com.xm.ark.support.commonsdk.wxapi;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付下单参数（服务端下发的 JSON）
 */
public class AppWXPayBean {

    public String appid;
    public String partnerId;
    public String prepayId;
    /** JSON 字段 package（Java 关键字） */
    @JSONField(name = "package")
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
