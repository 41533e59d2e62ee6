/*
 * Builds one chain of launch handlers when the class loads and hands each content string to the
 * head of that chain, returning its doLaunch result.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.ActivityLaunchHandler;
import unnamed.ChainedLaunchHandler;
import unnamed.JsonLaunchHandler;
import unnamed.SceneDialogHandler;
import unnamed.WebLaunchHandler;

class LaunchDispatcher {

    // 责任链
    private static ChainedLaunchHandler sHandlerChain;

    static {
        // The chain runs web, activity, scene dialog, then JSON, each linked by setNextHandler, so
        // reordering these lines changes which handler sees content first.
        sHandlerChain = new WebLaunchHandler();
        ChainedLaunchHandler activityHandler = new ActivityLaunchHandler();
        sHandlerChain.setNextHandler(activityHandler);
        ChainedLaunchHandler sceneHandler = new SceneDialogHandler();
        activityHandler.setNextHandler(sceneHandler);
        sceneHandler.setNextHandler(new JsonLaunchHandler());
    }

    /**
     * 执行唤醒操作的方法
     *
     * @param context
     * @param content
     * @return
     */
    public static boolean launchWithChain(Context context, String content) {
        return sHandlerChain.doLaunch(context, content);
    }
}
