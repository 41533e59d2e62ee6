/*
 * Receives callbacks from the WeChat SDK and turns a login authorization into a WxLoginResult for
 * IWeChatService. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent, which calls
 * back onReq or onResp on this activity. For a successful auth response, onResp starts an
 * HttpsThread to exchange the code. MyHandler parses that reply and, if it reports success,
 * fetches the profile with a second HttpsThread request before reporting the combined result. The
 * caller origin moves from the static tempFrom into pendingFrom and reaches MyHandler in a what-11
 * message, and MyHandler keeps the last such value for the replies that follow.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringLookup;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Origin set from outside before a login. onResp copies a nonzero value into pendingFrom and
     * then resets this to 0, so each value is used by one auth response only.
     */
    public static int tempFrom = 0;
    private static String decodedText = StringLookup.decode("");

    /**
     * Origin of the response being handled. It stays 0 for non-auth responses and is passed
     * through WeChatService.toFrom before it reaches MyHandler.
     */
    private int pendingFrom;

    /**
     * Created in onCreate and given to every HttpsThread, so HTTP replies and the origin message
     * run on the thread that ran onCreate, in queue order.
     */
    private MyHandler handler;

    private IWXAPI wxApi;

    /**
     * Walks every key of the bundle and joins each key with its value from Bundle.get into a
     * string.
     */
    private void dumpBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
            StringLookup.decode("");
            String value = StringLookup.decode("") + key +
                    StringLookup.decode("") + bundle.get(key);
        }


    }

    /**
     * Converts pendingFrom with WeChatService.toFrom and posts it to MyHandler as a what-11
     * message under a decoded key. It returns the same converted value so callers can pass it
     * straight to notifyResult or notifyOnResp.
     */
    private int sendFromMessage() {

        // 把来源发送给handler
        int toFrom = WeChatService.toFrom(pendingFrom);
        Message message = Message.obtain();
        message.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringLookup.decode(""), toFrom);
        message.setData(bundle);
        handler.sendMessage(message);
        return toFrom;

    }

    /**
     * 打开宿主
     */
    private void launchHostApp() {
        // 启动宿主app
        AppUtils.launchApp(getApplicationContext(), getPackageName());
        // Finishes right after the launch call so this entry screen closes once the host app is
        // asked to start.
        finish();

    }

    /**
     * 判断字符串的编码方式
     *
     * @param str 需要判断的串
     * @return 编码方式
     */
    private static String detectCharset(String str) {
        // Must match the length of possibleCharset, because the loop indexes the array directly
        // with i.
        int lengthOfCharset = 8;
        String[] possibleCharset = {
                StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                StringLookup.decode(""), StringLookup.decode("")};
        String result = "";
        boolean found;
        for (int i = 0; i < lengthOfCharset; i++) {
            found = false;
            try {
                // A candidate passes when encoding and then decoding with it gives back an equal
                // string. The first passing index wins, so array order decides between candidates.
                // A candidate whose name is unsupported throws and is skipped, and if none pass
                // the empty string is returned.
                if (str.equals(new String(str.getBytes(possibleCharset[i]), possibleCharset[i]))) {
                    found = true;
                    result = possibleCharset[i];
                }
            } catch (Exception ignored) {
            } finally {
                if (found) {
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Starts a fresh thread for each call. The reply comes back to handler as a message whose what
     * equals the given what, with an empty bundle on failure.
     */
    public static void sendWxAPI(Handler handler, String apiUrl, int what) {
        new HttpsThread(handler, apiUrl, what).start();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check; the app id comes from
        // AdCoreContext's scene params.
        wxApi = WXAPIFactory.createWXAPI(this, AdCoreContext.getSceneParams().getWxAppId(), false);
        // Must exist before handleIntent, because onResp may start requests and post the origin
        // message to it during that same call.
        handler = new MyHandler(this);

        // Errors from SDK dispatch are only printed and are not reported to IWeChatService.
        try {
            // 获取传过来的intent
            Intent intent = getIntent();
            // 这一步会通过WXEntryActivity规定的类名 调用WXEntryActivity生命周期的onResq和ocResp
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 这个启动前面会先执行onNew，所以下面如果不重置Intent，
        // 则在handleIntent中通过getIntent获取不到最新的Intent
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        this.setIntent(intent);
        // Dispatches the new intent to onReq or onResp, as onCreate does for the first one.
        wxApi.handleIntent(intent, this);


    }

    /**
     * Joins the description with the extInfo and filePath of the attached app object into one
     * text. The cast needs the media object to be a WXAppExtendObject; any other type throws
     * ClassCastException into onReq.
     */
    private void handleShowMessage(ShowMessageFromWX.Req request) {
        WXMediaMessage wxMsg = request.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append(StringLookup.decode(""))
                .append(wxMsg.description).append("\n")
                .append(StringLookup.decode(""))
                .append(obj.extInfo).append("\n")
                .append(StringLookup.decode(""))
                .append(obj.filePath);



    }

    @Override
    public void onReq(BaseReq req) {
        // Type 4 carries a message shown from WeChat and type 3 opens the host app. Other request
        // types are ignored, and every path ends in finish.
        switch (req.getType()) {
            case 4:
                handleShowMessage((ShowMessageFromWX.Req) req);
                break;
            case 3:
                launchHostApp();
                break;
            default:
                break;
        }
        finish();

    }

    /**
     * 在处理完成请求后发起调用或者向微信请求后，会收到onResp回调
     *
     * @param resp 各种输出的回调
     */
    @Override
    public void onResp(BaseResp resp) {
        String result;
        // Picks a status text for the error code; on a failed auth this text becomes the errMsg of
        // the result.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = StringLookup.decode("");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = StringLookup.decode("");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = StringLookup.decode("");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = StringLookup.decode("");
                break;
            default:
                result = StringLookup.decode("");
                break;
        }

        String logResult = result + StringLookup.decode("") + resp.errCode;

        // Type 1 is an auth response, which carries the code to exchange.
        if (resp.getType() == 1) {
            // 获取code
            String code = ((SendAuth.Resp) resp).code;
            if (tempFrom != 0) {
                pendingFrom = tempFrom;
            }
            tempFrom = 0;

            // Only a non-empty code with errCode 0 goes to the network. The format fills in app
            // id, secret and code in that order, and the reply arrives in MyHandler case 1. For
            // example, errCode -2 with no code takes the else branch and reports a result at once
            // with resultCode -2.
            if (!TextUtils.isEmpty(code) && resp.errCode == 0) {
                StringBuilder codeLog = new StringBuilder(StringLookup.decode(""));
                codeLog.append(code);
                String url = String.format(StringLookup.decode(""),
                        AdCoreContext.getSceneParams().getWxAppId(),
                        AdCoreContext.getSceneParams().getWxSecret(),
                        code);
                sendWxAPI(handler, url, 1);
            } else {
                logResult = StringLookup.decode("");
                WxLoginResult wxLoginResult = new WxLoginResult();
                wxLoginResult.setResultCode(resp.errCode);
                wxLoginResult.setErrMsg(result);
                // The origin message is posted here and again below, so MyHandler ends up holding
                // the same value.
                int from = sendFromMessage();
                ModuleService.getService(IWeChatService.class).notifyResult(from, wxLoginResult);
            }
        } else {
            // Non-auth responses carry no origin.
            pendingFrom = 0;
        }
        // Every response, auth or not, is forwarded unchanged to notifyOnResp before the activity
        // closes. MyHandler and any HttpsThread keep running after finish.
        int from = sendFromMessage();
        ModuleService.getService(IWeChatService.class).notifyOnResp(from, resp);
        finish();

    }

    /**
     * Static and holding only a weak reference, so a queued message or running HttpsThread does
     * not keep the finished activity alive. The from and wxLoginResult fields carry state from one
     * message to the next.
     */
    private static class MyHandler extends Handler {
        private int from;
        /**
         * Built in case 1 and filled in with user info in case 4, so case 4 relies on case 1
         * having run first.
         */
        private WxLoginResult wxLoginResult;
        private final WeakReference<WXEntryActivity> activityRef;

        public MyHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            StringBuilder builder = new StringBuilder(StringLookup.decode(""));
            builder.append(what);
            Bundle bundle = msg.getData();
            switch (what) {
                // Reply to the code exchange. A failed request sends an empty bundle, so the ""
                // default makes JSONObject throw, and the origin is notified with a null result.
                case 1: {
                    StringLookup.decode("");
                    if (activityRef.get() != null) {
                        activityRef.get().dumpBundle(bundle);
                    }
                    try {
                        JSONObject json = new JSONObject(bundle.getString(
                                StringLookup.decode(""), ""));
                        StringBuilder jsonLog = new StringBuilder(StringLookup.decode(""));
                        jsonLog.append(json);
                        // A missing code key reads as 0, which counts as success; a missing expiry
                        // defaults to 7200.
                        int retCode = json.optInt(StringLookup.decode(""), 0);
                        String errmsg = json.optString(StringLookup.decode(""));
                        String openId = json.optString(StringLookup.decode(""));
                        String accessToken = json.optString(StringLookup.decode(""));
                        String refreshTokenTemp = json.optString(StringLookup.decode(""));
                        String scopeTemp = json.optString(StringLookup.decode(""));
                        String unionId = json.optString(StringLookup.decode(""));
                        int expireIn = json.optInt(StringLookup.decode(""), 7200);
                        StringBuilder userLog = new StringBuilder(StringLookup.decode(""));
                        userLog.append(openId)
                                .append(StringLookup.decode(""))
                                .append(accessToken)
                                .append(StringLookup.decode(""))
                                .append(refreshTokenTemp)
                                .append(StringLookup.decode(""))
                                .append(scopeTemp);
                        wxLoginResult = new WxLoginResult();
                        wxLoginResult.setResultCode(retCode);
                        wxLoginResult.setErrMsg(errmsg);
                        wxLoginResult.setOpenId(openId);
                        wxLoginResult.setAccessToken(accessToken);
                        wxLoginResult.setRefreshToken(refreshTokenTemp);
                        wxLoginResult.setScope(scopeTemp);
                        wxLoginResult.setExpireIn(expireIn);
                        wxLoginResult.setUnionId(unionId);
                        // On success, a second request with the access token and open id fetches
                        // the profile, and reporting waits for case 4. Otherwise the result is
                        // reported now with the returned code and message.
                        if (retCode == 0) {
                            sendWxAPI(this, String.format(
                                    StringLookup.decode(""),
                                    accessToken, openId), 4);
                        } else {
                            ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(from), wxLoginResult);
                        }
                    } catch (JSONException e) {
                        ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(from), null);
                    }

                }
                break;
                // Reply to the profile request. Empty or unparsable JSON leaves the user info
                // unset, but the finally block still reports the result built in case 1.
                case 4: {
                    try {
                        String json = bundle.getString(StringLookup.decode(""));
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String headImgUrl = jsonObject.getString(StringLookup.decode(""));
                            // The nickname is re-encoded with the charset detectCharset found for
                            // it and then decoded with a fixed charset name.
                            String encode = detectCharset(jsonObject.getString(
                                    StringLookup.decode("")));
                            String nickName = new String(jsonObject.getString(
                                    StringLookup.decode("")).getBytes(encode),
                                    StringLookup.decode(""));
                            int sex = jsonObject.optInt(StringLookup.decode(""));
                            String province = jsonObject.getString(StringLookup.decode(""));
                            // The city value gets a fixed decoded prefix in front of the returned
                            // field.
                            String city = StringLookup.decode("") + jsonObject.getString(
                                    StringLookup.decode(""));
                            String country = jsonObject.getString(StringLookup.decode(""));
                            String language = jsonObject.getString(StringLookup.decode(""));

                            WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
                            userInfo.setCity(city);
                            userInfo.setCountry(country);
                            userInfo.setNickName(nickName);
                            userInfo.setProvince(province);
                            userInfo.setSex(sex);
                            userInfo.setIconUrl(headImgUrl);

                            userInfo.setLanguage(language);
                            wxLoginResult.setUserInfo(userInfo);
                        }
                    } catch (JSONException | UnsupportedEncodingException e) {
                    } finally {
                        int toForm = WeChatService.toFrom(from);
                        ModuleService.getService(IWeChatService.class).notifyResult(toForm,
                                wxLoginResult);

                    }
                }
                break;
                // Stores the origin posted by sendFromMessage. If the key is missing, getInt
                // returns its default of 0.
                case 11:
                    try {
                        from = bundle.getInt(StringLookup.decode(""));
                    } catch (Exception ignored) {
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Runs one request off the main thread and posts the result to callbackHandler with the same
     * what. Any exception becomes an empty message with that what.
     */
    static class HttpsThread extends Thread {
        private Handler callbackHandler;
        private String url;
        private int what;

        public HttpsThread(Handler handler, String url, int what) {
            this.callbackHandler = handler;
            this.url = url;
            this.what = what;
        }

        /**
         * Returns the full body when the response code is below 300 and null when it is 300 or
         * above, disconnecting in both cases.
         */
        private static byte[] fetchBytes(String uri) throws Exception {
            HttpURLConnection conn =
                    (HttpURLConnection) new URL(uri).openConnection();
            if (null == conn) {
                StringLookup.decode("");
            }
            if (conn.getResponseCode() >= 300) {
                conn.disconnect();

                return null;
            }
            byte[] bytes = readAll(conn.getInputStream());
            conn.disconnect();
            int ignored = 0;
            while (ignored < 10) {
                ignored++;
            }
            return bytes;
        }

        /**
         * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams.
         * An empty body gives a zero-length array.
         */
        private static byte[] readAll(InputStream inputStream) throws IOException {
            int readCount = -1;
            byte[] data = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            do {
                readCount = inputStream.read(data);
                if (readCount != -1) {
                    outputStream.write(data, 0, readCount);
                }
            }
            while (readCount != -1);
            byte[] ret = outputStream.toByteArray();
            outputStream.close();
            inputStream.close();
            return ret;
        }

        @Override
        public void run() {
            try {
                switch (what) {
                    // What 5 posts raw bytes, which are null when the response code is 300 or
                    // more.
                    case 5:
                        byte[] bytes = fetchBytes(url);
                        Message message = Message.obtain();
                        message.what = what;
                        Bundle bundle = new Bundle();
                        bundle.putByteArray(StringLookup.decode(""), bytes);
                        message.setData(bundle);
                        callbackHandler.sendMessage(message);
                        break;
                    case 1:
                    case 4:
                    default:
                        // All other what values read text. The cast needs an https URL; any other
                        // scheme throws and falls through to the empty message.
                        URL urlObject = new URL(url);
                        HttpsURLConnection conn = (HttpsURLConnection) urlObject.openConnection();
                        conn.setAllowUserInteraction(false);
                        conn.setInstanceFollowRedirects(true);
                        conn.setRequestMethod(StringLookup.decode(""));
                        conn.connect();
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = conn.getInputStream();
                            // Lines are read through an 8-character buffer and each one is
                            // rejoined with a newline, so a non-empty body always ends in a
                            // newline.
                            BufferedReader br = new BufferedReader(new InputStreamReader(in,
                                    StringLookup.decode("")), 8);
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = br.readLine()) != null) {
                                sb.append(line).append("\n");
                            }
                            in.close();
                            String result = sb.toString();
                            Message msg = Message.obtain();
                            msg.what = what;
                            Bundle bundle2 = new Bundle();
                            bundle2.putString(StringLookup.decode(""), result);
                            msg.setData(bundle2);
                            callbackHandler.sendMessage(msg);
                        } else {
                            // A non-200 code sends an empty message, which MyHandler case 1 turns
                            // into a null result.
                            callbackHandler.sendEmptyMessage(what);
                        }
                        break;
                }
            } catch (Exception ignored) {
                callbackHandler.sendEmptyMessage(what);
            }

        }
    }

}
