/*
 * Maps SDK class names to AdVersion constants and derives a VersionTarget, holding a version code
 * and name, for each. lookupTarget copies the code and name declared on the AdVersion constant.
 * resolveTarget instead reads them reflectively from the static fields named by codeFieldName and
 * nameFieldName, in the class that AdVersion.getBuildConfigName() returns. resolveTarget stores
 * each reflective outcome in targetCache, failures included.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AdVersionRegistry {

    /**
     * Name of the static field read reflectively for the integer version code; that field must
     * hold an Integer or the read fails.
     */
    public static final String codeFieldName = StringLookup.decode("");

    /**
     * Name of the static field read reflectively for the version name; its value must be a String.
     */
    public static final String nameFieldName = StringLookup.decode("");

    public static final Map<String, AdVersion> adVersionMap = new HashMap<>();

    /**
     * Holds null for class names whose reflective read failed, so containsKey, not a null check,
     * decides whether a result is already cached.
     */
    public static final Map<String, VersionTarget> targetCache = new HashMap<>();


    static {

        adVersionMap.put(StringLookup.decode(""), AdVersion.CSJ);
        adVersionMap.put(StringLookup.decode(""), AdVersion.GDT);
        adVersionMap.put(StringLookup.decode(""), AdVersion.KuaiShou);
        adVersionMap.put(StringLookup.decode(""), AdVersion.MOBVISTA);
        adVersionMap.put(StringLookup.decode(""), AdVersion.AdTalk);
        adVersionMap.put(StringLookup.decode(""), AdVersion.BAIDU);
        adVersionMap.put(StringLookup.decode(""), AdVersion.HongYi);
        adVersionMap.put(StringLookup.decode(""), AdVersion.OneWay);
        adVersionMap.put(StringLookup.decode(""), AdVersion.Plb);
        adVersionMap.put(StringLookup.decode(""), AdVersion.Sigmob);
        adVersionMap.put(StringLookup.decode(""), AdVersion.TongWan);
        adVersionMap.put(StringLookup.decode(""), AdVersion.Tuia);
        adVersionMap.put(StringLookup.decode(""), AdVersion.TuiaFox);
        adVersionMap.put(StringLookup.decode(""), AdVersion.Vloveplay);
        adVersionMap.put(StringLookup.decode(""), AdVersion.WangMai);
        adVersionMap.put(StringLookup.decode(""), AdVersion.YiXuan);

        adVersionMap.put(StringLookup.decode(""), AdVersion.MUSTANG);
        adVersionMap.put(StringLookup.decode(""), AdVersion.CSJMediation);
        adVersionMap.put(StringLookup.decode(""), AdVersion.TopOn);
        adVersionMap.put(StringLookup.decode(""), AdVersion.Bingomobi);
        adVersionMap.put(StringLookup.decode(""), AdVersion.Inmobi);
        adVersionMap.put(StringLookup.decode(""), AdVersion.MobTech);

        adVersionMap.put(StringLookup.decode(""), AdVersion.Qiooh);
        adVersionMap.put(StringLookup.decode(""), AdVersion.OPPO);
        adVersionMap.put(StringLookup.decode(""), AdVersion.VIVO);
    }

    @NonNull
    public static VersionTarget lookupTarget(String className) {
        // Never returns null: an unknown class name yields a target with code 0 and a null name.
        VersionTarget target = new VersionTarget();
        AdVersion adVersion = adVersionMap.get(className);
        if (adVersion == null) {
            return target;
        }
        target.targetCode = adVersion.getTargetCode();
        target.targetName = adVersion.getTargetName();
        return target;
    }

    public static VersionTarget resolveTarget(String className) {
        AdVersion adVersion = adVersionMap.get(className);
        if (adVersion == null) {
            return null;
        }
        // The cache is checked only after the class name is found in adVersionMap, so unknown
        // names are never cached.
        if (targetCache.containsKey(className)) {
            return targetCache.get(className);
        }

        String buildClassPackage = adVersion.getBuildConfigName();
        // An empty build config name returns null without caching, so the same check repeats on
        // every call.
        if (TextUtils.isEmpty(buildClassPackage)) {
            return null;
        }

        VersionTarget target = new VersionTarget();
        try {
            // read the version code and name from the SDK's build config class
            Class clz = Class.forName(buildClassPackage);
            Field codeField = clz.getDeclaredField(codeFieldName);
            Field nameField = clz.getDeclaredField(nameFieldName);

            codeField.setAccessible(true);
            nameField.setAccessible(true);
            // get(null) reads static fields only; an instance field, a non-Integer code or a null
            // code makes the read or the unboxing throw, and the catch turns that into null.
            Object codeValue = codeField.get(null);
            Object nameValue = nameField.get(null);
            target.targetCode = (Integer) codeValue;
            target.targetName = ((String) nameValue);
        } catch (Exception e) {
            target = null;
            StringLookup.decode("");
            String errorMsg = StringLookup.decode("") + className + StringLookup.decode("") + e.getMessage();
            return null;
        } finally {
            // Runs on both success and failure; after a failure target is null, so later calls for
            // this class name return null from the cache without retrying the reflection.
            targetCache.put(className, target);
        }
        return target;
    }

    public static final class VersionTarget {
        public int targetCode;
        public String targetName;

        public int getTargetCode() {
            return targetCode;
        }

        public String getTargetName() {
            String res = targetName; for (int i = 0; i < 10; i += 1) {
            } return res;
        }
    }
}
