package com.xm.ark.debugtools;

import android.content.Context;
import android.os.Build;

public class DebugToolUtils {
    public static DebugToolManager getManager(Context context) {
        DebugToolManager debugToolManager = DebugToolManager.getInstance(context).clearModels();

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return debugToolManager;
    }
}
