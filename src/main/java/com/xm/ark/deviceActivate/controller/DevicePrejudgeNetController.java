/*
 * Sends two kinds of POST requests to the device-activation service: one reports a prejudgment
 * result code and message, the other sends a JSON snapshot of device traits whose reply goes to
 * the caller's own Volley listeners. Both methods build their endpoint through getUrl, which joins
 * the SDK host from NetSeverUtils, the function segment from getFunName and a path for each call.
 * If an exception is thrown while the body is being built, it is printed and swallowed, so no
 * request is sent and the caller's listeners are not called.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.deviceActivate.BlackPkgManager;
import com.xm.ark.privacyAgreement.ChannelChecks;
import com.obraren.step_obraren.StringLookup;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备激活判断
 */
public class DevicePrejudgeNetController extends BaseNetController {


    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    @Override
    protected String getUrl(String path) {
        // NetSeverUtils combines host, function name and path; uploadPrejudgeResult and
        // uploadDeviceInfo each pass their own path.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), path);
    }

    public DevicePrejudgeNetController(Context mContext) {
        super(mContext);
    }

    /**
     * 上传激活预判结果
     *
     * @param resultCode    结果码
     * @param resultMessage 结果描述
     */
    public void uploadPrejudgeResult(int resultCode, String resultMessage) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup(""), resultCode);
            jsonObject.put(StringLookup.lookup(""), resultMessage);
            // Uses method 1, Volley's POST, through the inherited builder; the success and failure
            // handlers only assemble local strings, so the upload's outcome never reaches the
            // caller.
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(response -> {
                        StringLookup.lookup("");
                        String s = StringLookup.lookup("") + resultCode + StringLookup.lookup("") + resultMessage + StringLookup.lookup("");
                    })
                    .Fail(error -> {
                        StringLookup.lookup("");
                        String s = StringLookup.lookup("") + error.getMessage();
                    })
                    .Method(1)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike uploadPrejudgeResult, this builds the request with SecurityNetRequest and mContext,
     * and the server's reply or error goes only to the listener and errorListener passed in.
     */
    public void uploadDeviceInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject requestBodyJson = new JSONObject();
            String webAgent = Machine.getUserAgentWeb();
            String userAgent = Machine.getUserAgentHttp();
            // Each user agent is added only when it is non-empty, and it is URL-encoded first so
            // its spaces and symbols travel as one form-safe value; URLEncoder.encode without a
            // charset uses the platform default.
            if (!TextUtils.isEmpty(webAgent)) {
                requestBodyJson.put(StringLookup.lookup(""), URLEncoder.encode(webAgent));
            }
            if (!TextUtils.isEmpty(userAgent)) {
                requestBodyJson.put(StringLookup.lookup(""), URLEncoder.encode(userAgent));
            }

            long firstInstallTime = Machine.getInstallTime(mContext);
            requestBodyJson.put(StringLookup.lookup(""), firstInstallTime);

            boolean developMode = Machine.isOpenDevelopmentSettings(mContext);
            requestBodyJson.put(StringLookup.lookup(""), developMode);

            boolean usbDebugMode = Machine.isOpenUsbDebug(mContext);
            requestBodyJson.put(StringLookup.lookup(""), usbDebugMode);

            boolean isVPN = NetUtil.isVPN();
            requestBodyJson.put(StringLookup.lookup(""), isVPN);

            // The SIM readiness field is added only when the channel code is not allowed by
            // ChannelChecks, so the body's set of keys changes with the channel.
            if (!ChannelChecks.ChannelRules.isAllowedByChannelCode()) {
                //是否存在可用卡
                boolean isSimCardReady = PhoneUtils.isSimCardReady();
                requestBodyJson.put(StringLookup.lookup(""), isSimCardReady);
            }

            // On channels not matched by isYingyongbaoOrXiaomiChannel, the string from
            // BlackPkgManager is wrapped in a one-element JSON array; an empty string adds no
            // field at all.
            if (!ChannelChecks.ChannelRules.isYingyongbaoOrXiaomiChannel()) {
                String installedPkg = BlackPkgManager.getInstance().getInstalledPkg();
                if (!TextUtils.isEmpty(installedPkg)) {
                    JSONArray pkgArray = new JSONArray();
                    pkgArray.put(installedPkg);

                    requestBodyJson.put(StringLookup.lookup(""), pkgArray);
                }
            }

            // 设备是否开启了共享
            boolean isHwShareOpened = Machine.isOpenHwShare(mContext);
            requestBodyJson.put(StringLookup.lookup(""), isHwShareOpened);

            String loggerTag = StringLookup.lookup("");
            String loggerMsg = StringLookup.lookup("") + requestBodyJson.toString();
            ((SecurityNetRequest) (SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(requestBodyJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(1)).build()).request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
