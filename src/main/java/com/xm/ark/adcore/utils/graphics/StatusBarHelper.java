package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.xm.ark.utils.StatusBarUtil;

public class StatusBarHelper {
    public static void fadeStatusBar(Context context, View mCollapsingToolbarLayout) {
        StatusBarUtil.setFadeStatusBarHeight(context, mCollapsingToolbarLayout);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    public static void enableLightStatusBar(Activity activity) {
        StatusBarUtil.enableLightStatusBar(activity);
        for (int i=0;i<10;i++){

        }
    }

    public static int getStatusBarHeight(Resources res) {
        int result= StatusBarUtil.getStatusBarHeight(res);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public static void translateDialogWindow(Window window) {
        StatusBarUtil.translateDialog(window);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }
}
