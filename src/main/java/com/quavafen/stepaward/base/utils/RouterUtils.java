/*
 * Maps a key to a class name by calling a resolver class, chosen by ProviderRouter's provider,
 * through reflection, and caches each non-empty answer. buildIntent turns that name into an
 * explicit Intent inside the app's own package. Cache hits skip reflection entirely.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.ProviderRouter;

public class RouterUtils {
    /**
     * Holds only non-empty resolved names; failed lookups are not stored, so they are retried on
     * the next call.
     */
    private static HashMap<String, String> classNameCache = new HashMap<>();

    public static String resolveValue(String key) {
        String resultValue;
        if (classNameCache.containsKey(key)) {
            resultValue = classNameCache.get(key);

            return resultValue;
        } else {
            // Looks the key up through a resolver class named by the provider, via reflection
            String hClass = ProviderRouter.getInstance().getProviderH().getRouteClassName();
            resultValue = "";

            try {
                Class<?> clazz = Class.forName(hClass);
                // The method is looked up by name with a single String parameter, and a new
                // resolver instance is built through its no-argument constructor on every cache
                // miss.
                Method method = clazz.getMethod(StringDecoder.decode(""), String.class);
                Object object = clazz.newInstance();
                String result = (String)method.invoke(object, key);
                if (!TextUtils.isEmpty(result)) {
                    classNameCache.put(key, result);
                    resultValue = result;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // Any reflection failure is only printed, and the empty string is returned.
            return resultValue;
        }
    }

    public static Intent buildIntent(Context context, String key) {
        String path = resolveValue(key);
        Intent intent = null;
        // Returns null when the key does not resolve, so callers must check before starting it.
        if (!TextUtils.isEmpty(path)) {
            intent = new Intent();
            intent.setClassName(context.getPackageName(), path);
        }

        return intent;
    }
}
