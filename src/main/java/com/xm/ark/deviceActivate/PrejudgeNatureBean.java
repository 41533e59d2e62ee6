/*
 * Server result of the natural-traffic prejudge, filled by field name. DeviceActivateBean extends
 * it, so activation replies carry the same fields.
 */
package com.xm.ark.deviceActivate;

/**
 * 自然量预判结果（服务端 JSON，fastjson 按字段名解析）
 */
public class PrejudgeNatureBean {
    /** 结果码：200 成功，负数为本地失败 */
    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    /** 服务端等待同盾设备 id 的时长 */
    public long tongDunTimeout;
    public SecondaryAttribution secondaryAttribution;

    /**
     * Reads only isNatureChannel; the attribution fields do not affect the answer.
     */
    public boolean isNature() {
        return isNatureChannel;
    }

    /**
     * 二次归因
     */
    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
