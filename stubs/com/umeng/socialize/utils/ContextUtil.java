// Stand-in: UMeng share SDK's ContextUtil (not served); answers with the running app's package name.
package com.umeng.socialize.utils;

import com.blankj.utilcode.util.Utils;

public class ContextUtil {
    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }
}
