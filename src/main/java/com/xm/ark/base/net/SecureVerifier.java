package com.xm.ark.base.net;

import com.xm.ark.base.utils.device.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求头防篡改：在已签名的请求头上附加其内容摘要
 */
public class SecureVerifier {

    public static void SecureVerifyAdHead(JSONObject pheadJson) {
        try {
            pheadJson.put("verify", Md5Utils.MD5Encode(pheadJson.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
