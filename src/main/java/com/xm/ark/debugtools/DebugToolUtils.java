/*
 * Returns the singleton after emptying its model list; tag-mapped models stay.
 */
package com.xm.ark.debugtools;

import android.content.Context;

public class DebugToolUtils {
    public static DebugToolManager getManager(Context context) {
        DebugToolManager debugToolManager = DebugToolManager.getInstance(context).clearModels();


        return debugToolManager;
    }
}
