/*
 * Builds the pieces of network requests: the host getters pick a base address from the net mode
 * reported by the module ad service. getUrl and getWebUrl join a host with paths, and getPheadJson
 * gathers a header of device, app and channel fields. getRequsetJson attaches that header to a
 * request body and wraps the result under one more key through getParamJsonObject, while
 * parseParamJsonObject reads a nested object back out. Every JSON key and host text comes from
 * StringLookup rather than a literal, and the class holds no mutable state, reading the services
 * through ModuleService on each call.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringLookup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSeverUtils {

    static final int SHANDLE = 0;

    @Deprecated
    static final int HANDLE = 0;

    /**
     * Joins host, service name and api with no separator added, so each part must carry its own
     * slashes.
     */
    public static String getUrl(String host, String serviceName, String api){
        StringBuilder url = new StringBuilder();
        url.append(host).append(serviceName).append(api);
        // Whichever way the marker check goes, exactly one looked-up suffix is appended before the
        // timestamp part.
        if (url.indexOf(StringLookup.lookup(""))==-1){
            url.append(StringLookup.lookup(""));
        }else{
            url.append(StringLookup.lookup(""));
        }
        // Ends with the current epoch milliseconds, so calls made in different milliseconds give
        // different URLs.
        url.append(StringLookup.lookup("")).append(System.currentTimeMillis());
        return url.toString();
    }

    /**
     * Net modes 0, 2 and 3 each select their own looked-up host; any other mode, such as 1 or a
     * negative value, falls to the last branch.
     */
    public static String getHost2(){
        String host;
        IModuleSceneAdService adService = getService();
        if (adService.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else if (adService.getNetMode() == 2) {
            host = StringLookup.lookup("");
        }else if (adService.getNetMode() == 3) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }

    /**
     * Same four-way choice by net mode as getHost2, with its own looked-up hosts.
     */
    public static String getHost3(){
        String host;
        IModuleSceneAdService adService = getService();
        if (adService.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else if (adService.getNetMode() == 2) {
            host = StringLookup.lookup("");
        }else if (adService.getNetMode() == 3) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }


    /**
     * Same four-way net-mode choice, returning the commerce host set.
     */
    public static String getHostCommerceNew() {
        String host;
        IModuleSceneAdService adService = getService();
        if (adService.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else if (adService.getNetMode() == 2) {
            host = StringLookup.lookup("");
        }else if (adService.getNetMode() == 3) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }
    /**
     * Same four-way net-mode choice, with a separate set of looked-up hosts.
     */
    public static String getHostSdkYingzhong() {
        String host;
        IModuleSceneAdService adService = getService();
        if (adService.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else if (adService.getNetMode() == 2) {
            host = StringLookup.lookup("");
        }else if (adService.getNetMode() == 3) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }
    /**
     * Same four-way net-mode choice, with a separate set of looked-up hosts.
     */
    public static String getHostXmsensors() {
        String host;
        IModuleSceneAdService adService = getService();
        if (adService.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else if (adService.getNetMode() == 2) {
            host = StringLookup.lookup("");
        }else if (adService.getNetMode() == 3) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }

    /**
     * 获取API的URL
     */
    public static String getBaseHost(){
        // Modes 0, 2 and 3 each map to one looked-up host, and every other mode shares the last
        // one.
        String host;
        IModuleSceneAdService adService = getService();
        if (adService.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else if (adService.getNetMode() == 2) {
            host = StringLookup.lookup("");
        }else if (adService.getNetMode() == 3) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }



    /**
     * Fetched anew on each call; the host getters use the result with no null check, so the ad
     * service must be registered before any of them runs.
     */
    private static IModuleSceneAdService getService() {
        return ModuleService.getService(IModuleSceneAdService.class);
    }


    /**
     * Same four-way net-mode choice; getWebUrl builds on this result.
     */
    public static String getWebHost() {
        IModuleSceneAdService adService = getService();
        String host;
        if (adService.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else if (adService.getNetMode() == 2) {
            host = StringLookup.lookup("");
        } else if (adService.getNetMode() == 3) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }


    /**
     * Only two cases here: mode 0 picks one looked-up host, and every other mode, including 2 and
     * 3, picks the other.
     */
    public static String getHuSanHost() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);

        String host;
        if (service.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }



    /**
     * Prefers the device id from the ad service's mid info and falls back to the system Android id
     * only when that is null or empty; unlike getPheadJson, it does not consult
     * isDisableAndroidId.
     */
    public static String getAndroidId(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);

        String mAndroiId = service.getMidInfoDeviceId();
        if (TextUtils.isEmpty(mAndroiId)) {
            mAndroiId = Machine.getAndroidId(context);
        }
        return mAndroiId;
    }

    /**
     * Plain concatenation with getWebHost; unlike getUrl it appends no suffix or timestamp.
     */
    public static String getWebUrl(String api) {
        return getWebHost() + api;
    }

    /**
     * Returns an empty object when context is null. Otherwise fields are written in order; an
     * exception in the outer block stops filling and keeps what was written so far, while the two
     * inner try blocks let id and IMEI failures skip only those keys.
     */
    public static JSONObject getPheadJson(Context context){
        JSONObject jsonObject = new JSONObject();
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);

        try {
            String androidIdEnCode = "";
            String imeiEnCode = "";
            if (context != null) {


                String androidId;

                // When the service disables the Android id, a looked-up value replaces it and both
                // the mid-info and system lookups are skipped.
                if (service.isDisableAndroidId()) {
                    androidId = StringLookup.lookup("");
                } else {
                    androidId = service.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(androidId)) {
                        androidId = Machine.getAndroidId(context);
                    }
                }

                // The same id is encoded twice, by AESUtils and by EncodeUtils, under two keys; an
                // empty id writes empty strings instead of leaving the keys out.
                try {
                    if (!TextUtils.isEmpty(androidId)) {
                        androidIdEnCode = com.xm.ark.encode.AESUtils.encrypt(androidId);
                    }
                    jsonObject.put(StringLookup.lookup(""), androidIdEnCode);

                    if (!TextUtils.isEmpty(androidId)) {
                        imeiEnCode = com.xm.ark.encode.EncodeUtils.encryptText(androidId);
                    }
                    jsonObject.put(StringLookup.lookup(""), imeiEnCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // IMEI is read separately and only AES-encrypted; if reading or encrypting
                    // throws, its key is left out and filling goes on.
                    String imei = Machine.getIMEI(context);
                    String imeiEnCodeInfo = "";
                    if (!TextUtils.isEmpty(imei)) {
                        imeiEnCodeInfo = com.xm.ark.encode.AESUtils.encrypt(imei);
                    }
                    jsonObject.put(StringLookup.lookup(""), imeiEnCodeInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                jsonObject.put(StringLookup.lookup(""), StringLookup.lookup(""));
                jsonObject.put(StringLookup.lookup(""), service.getPrdId());
                jsonObject.put(StringLookup.lookup(""), service.getActivityChannel());
                jsonObject.put(StringLookup.lookup(""), service.getCurChannel());
                jsonObject.put(StringLookup.lookup(""), service.getSDKVersionName());
                jsonObject.put(StringLookup.lookup(""), service.getSDKVersionCode());
                // The version name comes from the installed package through AppUtils, while the
                // version codes come from the service.
                jsonObject.put(StringLookup.lookup(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                jsonObject.put(StringLookup.lookup(""), service.getAppVersionCode());
                jsonObject.put(StringLookup.lookup(""), service.getAppPversionCode());
                jsonObject.put(StringLookup.lookup(""), service.getOaId());


                String startFrom = service.getStartFrom();

                // 非空时先做URL编码，否则写入空字符串
                if (!TextUtils.isEmpty(startFrom)) {
                    // An unsupported charset throws UnsupportedEncodingException, caught by the
                    // outer handler, which ends filling before the build and package fields are
                    // written.
                    startFrom = URLEncoder.encode(startFrom, StringLookup.lookup(""));
                } else {
                    startFrom = "";
                }

                jsonObject.put(StringLookup.lookup(""), startFrom);

                jsonObject.put(StringLookup.lookup(""), android.os.Build.BRAND);
                jsonObject.put(StringLookup.lookup(""), Build.MANUFACTURER);
                jsonObject.put(StringLookup.lookup(""), Build.MODEL);
                jsonObject.put(StringLookup.lookup(""), android.os.Build.VERSION.RELEASE);
                jsonObject.put(StringLookup.lookup(""), context.getPackageName());
                // The cd id key appears only when non-empty, so receivers must treat it as
                // optional.
                if (!TextUtils.isEmpty(service.getCdId())) {
                    jsonObject.put(StringLookup.lookup(""), service.getCdId());
                }

                // The user id is added only when a user service exists and it holds a login
                // result.
                if(userService != null){
                    WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                    if(wxUserInfo != null){
                        jsonObject.put(StringLookup.lookup(""), wxUserInfo.getUserId());
                    }
                }
                // Written last, so any earlier failure in the outer block leaves this key out.
                jsonObject.put(StringLookup.lookup(""), service.getShumeiDeviceId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Mutates jsonData by adding the header from getPheadJson under a looked-up key, then returns
     * it wrapped by getParamJsonObject; if adding the header throws JSONException, the body is
     * still wrapped without it.
     */
    static JSONObject getRequsetJson(JSONObject jsonData,Context context){
        try {
            jsonData.put(StringLookup.lookup(""),getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getParamJsonObject(jsonData);
    }

    /**
     * Example: a body {a:1} comes back as a new object holding it under one looked-up key, and the
     * input object itself is left unchanged.
     */
    public static JSONObject getParamJsonObject(JSONObject jsonData){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(""),jsonData);
            jsonData = jsonObject;
        } catch (Exception e) {
            // 包装失败时返回原对象
        }
        return jsonData;
    }

    /**
     * Unlike getParamJsonObject, a failed put returns an empty object rather than the input.
     */
    public static JSONObject getParamJsonArray(JSONArray jsonArray){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(""),jsonArray);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject jsonObjectParam){
        // Null in gives null out; optJSONObject also gives null when the key is missing or its
        // value is not a JSON object, so callers must check the result.
        return jsonObjectParam == null ? null : jsonObjectParam.optJSONObject(StringLookup.lookup(""));
    }

    /**
     * Same four-way net-mode choice as the other host getters, with its own looked-up hosts.
     */
    public static String getJPush(){
        IModuleSceneAdService adService = getService();
        String host;
        if (adService.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else if (adService.getNetMode() == 2) {
            host = StringLookup.lookup("");
        }else if (adService.getNetMode() == 3) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }
}
