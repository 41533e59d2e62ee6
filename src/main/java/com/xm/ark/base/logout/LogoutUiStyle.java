package com.xm.ark.base.logout;

/**
 * 注销页文案样式
 */
public enum LogoutUiStyle {
    Default, InfoClear
}
