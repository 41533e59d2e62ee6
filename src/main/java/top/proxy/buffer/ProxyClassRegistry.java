package top.proxy.buffer;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.step_obraren.StringLookup;

import java.io.Serializable;
import java.util.HashMap;

public class ProxyClassRegistry implements Serializable {

    private static HashMap<String, String> classNameMap = new HashMap<>();
    static {
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        classNameMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
    }

    public static String getClassName(String key) {
        return classNameMap.get(key);
    }


    public static IActivityLifecycle getProxy(String key) {
        IActivityLifecycle dialog = null;
        try {
            Class dialogClass = Class.forName(key);
            dialog = (IActivityLifecycle) dialogClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static boolean isOA(Activity activity) {
        return classNameMap.containsValue(activity.getClass().getName());
    }
}
