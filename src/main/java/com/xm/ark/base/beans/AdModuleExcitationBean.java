/*
 * Lombok @Data generates the getters, setters, equals, hashCode and toString for these fields.
 * Counts and coin values are ints that default to 0, and strings default to null.
 */
package com.xm.ark.base.beans;

import lombok.Data;

/**
 * 模块激励（日奖励）数据
 */
@Data
public class AdModuleExcitationBean {
    private String moduleName;
    private String moduleAction;
    private int totalAwardCount;
    private int totalAward;
    private int usableAwardCount;
    private int userCoin;
    private int todayAward;
    private String recommendProtocol;
    private String recommendModuleName;
    private String recommendModuleBanner;
    private String quitBannerImgName;
    private String quitBannerImgUrl;
    private String textLine1;
    private String textLine2;
}
