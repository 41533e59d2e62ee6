package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;

final class DefaultAdChecker extends DebugCheck {

    DefaultAdChecker(DebugCheck parentCheck) {
        super(parentCheck);
    }

    @Override
    String getTitle() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    @Override
    public void execute(Context context) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
