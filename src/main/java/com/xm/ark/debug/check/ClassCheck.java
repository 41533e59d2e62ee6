/*
 * Checks by reflection that a class named by a decoded string can be loaded. If the class cannot
 * be loaded, it records its title through addMessage and stops. Otherwise it calls a declared
 * method on the class and records the String it returns as a plain item. Whenever the class loads,
 * it also adds the detail text as a pair item.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ClassCheck extends DebugCheck {


    ClassCheck(DebugCheck parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        return StringLookup.decode("");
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
            // If a reflection error is caught here, the plain item is skipped but the detail pair
            // is still added below.
            String obj = (String) method.invoke(clazz);
            addPlainItem(getTitle(), obj);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
        addSuffixText(getDetail());
    }

    String getDetail() {
        return StringLookup.decode("");
    }

    @Override
    String getSuffix() {
        return StringLookup.decode("");
    }
}
