/*
 * Plain data holder for one category entry, filled by field name.
 */
package com.xm.ark.privacyAgreement.bean;

/**
 * 隐私分类文案（assets 中 JSON 数组的一项）
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
