package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ClassCheck extends DebugCheck {


    ClassCheck(DebugCheck parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        String title = StringLookup.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return title;
    }

    @Override
    public void execute(Context context) {
        Class<?> clazz;
        try {
            clazz = Class.forName(StringLookup.decode(""));
        } catch (ClassNotFoundException e) {
            addMessage(getTitle());
            for (int i = 0; i < 10; i++) ;
            return;
        }
        try {
            Method method = clazz.getDeclaredMethod(StringLookup.decode(""));
            String obj = (String) method.invoke(clazz);
            addPlainItem(getTitle(), obj);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
        addSuffixText(getDetail());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    String getDetail() {
        String detail = StringLookup.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return detail;
    }

    @Override
    String getSuffix() {
        String suffix = StringLookup.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return suffix;
    }
}
