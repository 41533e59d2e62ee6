/*
 * DOWNLOAD_APP_PATH is a directory type name, not an absolute path, so resolve it through
 * Environment before use.
 */
package com.xm.ark.base.common;

import android.os.Environment;

/**
 * 公共常量
 */
public class BaseConstants {

    public static class Path {
        /**
         * 应用安装包的下载目录（外部公共目录类型）
         */
        public static final String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
