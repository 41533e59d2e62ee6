package com.xm.ark.support.functions.setting;

import java.io.Serializable;

/**
 * 设置页的配置（入口参数）
 */
public class SettingBean implements Serializable {
}
