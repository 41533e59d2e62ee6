/*
 * Sends the device activation request and a separate activation-time report to the SDK server, and
 * records matching analytics events through SensorsDataHelper. activateDevice gathers the install
 * time, user agents, optional location, several device-setting flags and the package found by
 * BlackPkgManager into one JSON body. It then waits for DeviceIdProvider before sendActivate adds
 * the ID and posts the body. The install time of the last activation sent is kept in shared
 * preferences, so saveReportTime tracks an event only when it changes.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.BlackPkgManager;
import com.xm.ark.sensorsdata.SensorsDataHelper;
import com.obraren.step_obraren.StringLookup;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatter;
import unnamed.DeviceIdProvider;

public class DeviceActivateNetController extends BaseNetController {
    /**
     * Opened with the application context, not the constructor argument, so every instance reads
     * and writes the same stored value.
     */
    private SharePrefenceUtils prefs = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));
    /**
     * Loaded once per instance when the object is created, then compared against each new install
     * time in saveReportTime.
     */
    private long lastReportTime = prefs.getLong(StringLookup.lookup(""));

    public DeviceActivateNetController(Context context) {
        super(context);
    }

    /**
     * The install time is recorded right after request() returns, before any reply, so it is
     * stored even if the request later fails. Exceptions here are only printed.
     */
    private void sendActivate(JSONObject json, String url,
            Response.Listener<JSONObject> success, Response.ErrorListener error,
            long installTime, String deviceId) {
        try {
            // An empty ID from DeviceIdProvider leaves the field out rather than sending an empty
            // value.
            if (!TextUtils.isEmpty(deviceId)) {
                json.put(StringLookup.lookup(""), deviceId);
            }
            StringLookup.lookup("");
            String msg = StringLookup.lookup("") + json.toString();
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build();
            request.request();
            saveReportTime(installTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks at most one event per distinct install time. If the stored time is 1000 and
     * installTime is 1000, nothing happens; if installTime is 2000, it is stored and reported with
     * the product ID and the formatted time.
     */
    private void saveReportTime(long installTime) {
        if (installTime != lastReportTime) {
            lastReportTime = installTime;
            prefs.putLong(StringLookup.lookup(""), lastReportTime);
            JSONObject properties = new JSONObject();
            try {
                properties.put(StringLookup.lookup(""), AdCoreContext.getPrdid());
                properties.put(StringLookup.lookup(""), DateFormatter.format(lastReportTime, null));
                SensorsDataHelper.getInstance().track(StringLookup.lookup(""), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    @Override
    protected String getUrl(String urlPath) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), urlPath);
    }

    /**
     * Posts the flag and activationTime with no listeners, so the reply is ignored. It then tracks
     * the same time as an analytics event, whether or not the request succeeds.
     */
    public void reportActivation(String activationTime) {
        String urlPath = StringLookup.lookup("");
        String url = getUrl(urlPath);
        try {
            JSONObject json = new JSONObject();
            json.put(StringLookup.lookup(""), true);
            json.put(StringLookup.lookup(""), activationTime);
            StringLookup.lookup("");
            String msg = StringLookup.lookup("") + activationTime;
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(json)
                    .Method(Request.Method.POST)
                    .build();
            request.request();
            JSONObject properties = new JSONObject();
            try {
                properties.put(StringLookup.lookup(""), AdCoreContext.getPrdid());
                properties.put(StringLookup.lookup(""), activationTime);
                SensorsDataHelper.getInstance().track(StringLookup.lookup(""), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value goes under its own key, and several are optional. User agents are added only when
     * non-empty, location only when the scene parameters enable it and a location is returned, and
     * the package only when BlackPkgManager has already found one.
     */
    public void activateDevice(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String urlPath = StringLookup.lookup("");
        String url = getUrl(urlPath);
        try {
            JSONObject json = new JSONObject();
            long installTime = Machine.getInstallTime(mContext);
            json.put(StringLookup.lookup(""), installTime);
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(userAgentWeb)) {
                json.put(StringLookup.lookup(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                json.put(StringLookup.lookup(""), URLEncoder.encode(userAgentHttp));
            }
            if (AdCoreContext.getSceneParams().isEnableLocationAttribution()) {
                // The first two entries of the returned array are sent as two separate values.
                double[] ll = Machine.getLocation(mContext);
                if (ll != null) {
                    json.put(StringLookup.lookup(""), ll[0]);
                    json.put(StringLookup.lookup(""), ll[1]);
                }
            }
            json.put(StringLookup.lookup(""), Machine.isOpenDevelopmentSettings(mContext));
            json.put(StringLookup.lookup(""), Machine.isOpenUsbDebug(mContext));
            json.put(StringLookup.lookup(""), NetUtil.isVPN());
            json.put(StringLookup.lookup(""), PhoneUtils.isSimCardReady());
            // Read from the singleton without waiting, so if the package check has not finished,
            // the field is left out.
            String installedPkg = BlackPkgManager.getInstance().getInstalledPkg();
            if (!TextUtils.isEmpty(installedPkg)) {
                JSONArray array = new JSONArray();
                array.put(installedPkg);
                json.put(StringLookup.lookup(""), array);
            }
            json.put(StringLookup.lookup(""), Machine.isOpenHwShare(mContext));
            // The body is completed and sent inside the device ID callback, which may run after
            // this method returns, with json and installTime captured for it. sendActivate catches
            // its own exceptions, because this try does not cover the callback if it runs later.
            DeviceIdProvider.fetchDeviceId(deviceId -> sendActivate(
                    json, url, success, error, installTime, deviceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (var i : new int[10]) {
        }
    }
}
