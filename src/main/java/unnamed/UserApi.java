/*
 * Static helpers that send HTTP requests through HttpClient. Each helper builds its URL with
 * NetworkParams.buildUrl from a decoded path, adds any parameters, and hands the outcome to the
 * caller's IResponse. The helpers share no state, and each call builds and sends its own request.
 */
package unnamed;


import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.base.beans.wx.WxLoginResult.UserInfo;
import com.zensaza.traffic.bean.Cash;

import java.util.Iterator;

public class UserApi {
    public static final String endpointPath = StringLookup.decode("");
    public static final String paramName = StringLookup.decode("");

    /**
     * Adds the two arguments as request parameters in this order, then sends them with an untyped
     * IResponse.
     */
    public static void postWithParams(String shouldVerifyToken, String paramValue, IResponse response) {
        HttpClient.newRequest(NetworkParams
                .buildUrl(StringLookup.decode("")))
                .addParam(StringLookup.decode(""), shouldVerifyToken)
                .addParam(StringLookup.decode(""), paramValue)
                .send(response);
    }

    /**
     * Sends a request with no parameters, and the result is typed as Cash.
     */
    public static void fetchCash(IResponse<Cash> response) {
        HttpClient.newRequest(NetworkParams
                .buildUrl(StringLookup.decode("")))
                .send(response);
    }

    /**
     * Same pattern as fetchCash, but typed as UserInfo.
     */
    public static void fetchUserInfo(IResponse<UserInfo> response) {
        HttpClient.newRequest(NetworkParams
                .buildUrl(StringLookup.decode("")))
                .send(response);
    }

    public static void loginWithJson(JSONObject params, IResponse<LoginResultBean> response) {
        StringLookup.decode("");
        // Every entry of the JSON object is sent as a request parameter
        RequestBuilder requestBuilder = HttpClient.newRequest(NetworkParams.buildUrl(StringLookup.decode("")));
        // Values are read with getString, so they are sent in string form; an empty object sends
        // the request without parameters.
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            requestBuilder.addParam(key, params.getString(key));
        }
        requestBuilder.send(response);
    }
}
