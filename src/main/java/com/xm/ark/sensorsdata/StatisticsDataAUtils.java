/*
 * Builds device and app profile records and hands them to the SensorsDataHelper singleton. Also
 * holds small JSON helpers and integer selection helpers. Manufacturer names are matched against a
 * fixed three-entry list. The JSON helpers write into their second argument in place and swallow
 * exceptions, so a failure partway leaves a partly filled object.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataAUtils {

    /**
     * Three looked-up brand spellings. When the device name matches one of them ignoring case,
     * getKnownManufacturer returns the list's spelling instead of the device's casing.
     */
    private static final List<String> knownBrands = new ArrayList<String>(){
        {
            add(StringLookup.lookup(""));
            add(StringLookup.lookup(""));
            add(StringLookup.lookup(""));
        }
    };

    /**
     * 获取已知的厂商名称
     */
    public static String getKnownManufacturer() {
        String manufacturer = Build.MANUFACTURER;

        // A null manufacturer is replaced by a looked-up default. Any other value is trimmed
        // before the comparison.
        if (manufacturer == null) {
            manufacturer =StringLookup.lookup("");
        } else {
            manufacturer = manufacturer.trim();
        }

        try {
            if (!TextUtils.isEmpty(manufacturer)) {
                for (String s : knownBrands) {
                    // A name that differs from a list entry only in case returns the entry. With
                    // no match, the trimmed value is returned unchanged.
                    if (s.equalsIgnoreCase(manufacturer)) {
                        return s;
                    }
                }
            }
        } catch (Exception e) {

        }

        return manufacturer;
    }

    /**
     * profile 上报设备信息
     */
    public static void reportDeviceInfo() {
        JSONObject jsonObjectUpload = new JSONObject();
        try {
            // The primary and secondary profile values each go under two keys. On a JSONException
            // the error is printed, and the entries put so far are still merged.
            jsonObjectUpload.put(StringLookup.lookup(""), AdCoreContext.getPrimaryProfileValue());
            jsonObjectUpload.put(StringLookup.lookup(""), AdCoreContext.getPrimaryProfileValue());
            jsonObjectUpload.put(StringLookup.lookup(""), AdCoreContext.getSecondaryProfileValue());
            jsonObjectUpload.put(StringLookup.lookup(""), AdCoreContext.getSecondaryProfileValue());
            jsonObjectUpload.put(StringLookup.lookup(""), AppUtils.getAppVersionCode());
            jsonObjectUpload.put(StringLookup.lookup(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.getInstance().profileMerge(jsonObjectUpload);

    }

    /**
     * profile 上报 app 信息
     */
    public static void reportAppInfo() {
        // Unlike reportDeviceInfo, a JSONException here skips profileSet entirely, so nothing is
        // reported.
        try {
            JSONObject jsonObjectUpload = new JSONObject();
            jsonObjectUpload.put(StringLookup.lookup(""), AdCoreContext.getPrimaryProfileValue());
            jsonObjectUpload.put(StringLookup.lookup(""), AdCoreContext.getSecondaryProfileValue());
            jsonObjectUpload.put(StringLookup.lookup(""), AppUtils.getAppName());
            SensorsDataHelper.getInstance().profileSet(jsonObjectUpload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns available unless other is 0 or 2, in which case desired is kept. For example,
     * other=1 gives available and other=2 gives desired.
     */
    public static int pickWhenModeOther(int other,int desired,int available){
        if (other!=0 && other!=2){
            desired = available;
        }
        return desired;
    }


    /**
     * Mirror of pickWhenModeOther: a zero of 0 or 2 returns two, and any other value returns
     * first. For example, (0,5,9) gives 9 and (1,5,9) gives 5.
     */
    public static int pickWhenModeZeroOrTwo(int zero,int first,int two){
        if (zero==0 || zero==2){
            first = two;
        }
        return first;
    }


    /**
     * Copies every child entry into parent, first removing at most one parent key equal to it
     * ignoring case. Child values win, and they keep the child's casing of the key.
     */
    public static void mergeJsonIgnoreCase(JSONObject child, JSONObject parent) {
        try {
            Iterator<String> childKeys = child.keys();
            while (childKeys.hasNext()) {
                String childKey = childKeys.next();
                // 在父 json 中看看是否有相同的 key ，有的话，删除
                Iterator<String> parentKey = parent.keys();
                while (parentKey.hasNext()) {
                    String pKey = parentKey.next();

                    // An empty child key never matches, so it is put without removing anything.
                    if (!TextUtils.isEmpty(childKey) && childKey.toLowerCase().equals(pKey.toLowerCase())) {
                        parent.remove(pKey);
                        break;
                    }
                }
                // Child keys are applied in iteration order. Any exception silently stops the
                // merge, leaving the earlier keys applied.
                parent.put(childKey, child.get(childKey));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shallow copy of root's entries into params, overwriting exact-key matches. A null root does
     * nothing, and any exception silently stops the copy partway.
     */
    public static void copyJson(JSONObject root,JSONObject params){
        if (root==null){
            return;
        }
        try {
            Iterator<String> rootKeyList = root.keys();
            while (rootKeyList.hasNext()){
                String rootKey = rootKeyList.next();
                params.put(rootKey,root.get(rootKey));
            }
        }catch (Exception e){

        }
    }



}
