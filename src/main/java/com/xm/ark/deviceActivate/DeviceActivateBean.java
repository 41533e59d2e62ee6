/*
 * Activation reply that adds notice, account-cancellation and code-list fields to the prejudge
 * fields it inherits.
 */
package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 设备激活结果（服务端 JSON，fastjson 按字段名解析）
 */
public class DeviceActivateBean extends PrejudgeNatureBean {
    public boolean status;
    public List<String> customizeCodeList;
    public String winningIdea;
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    /**
     * Boxed, so it stays null when the reply lacks this field.
     */
    public Long applyCancelTime;
}
