/*
 * Passes wake-up content to one ToolWebLaunchHandler held in a static field and returns whatever
 * that handler's doLaunch reports.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import com.obraren.tool.web.ToolWebLaunchHandler;

import unnamed.ChainedLaunchHandler;

class HandleDoLaunch2 {

    private static ChainedLaunchHandler sLaunchHandle = new ToolWebLaunchHandler();

    /***
     * 执行唤醒操作的方法
     * @param context
     * @param content
     * @return
     */
    public static boolean launch(Context context, String content) {
        return sLaunchHandle.doLaunch(context, content);
    }
}
