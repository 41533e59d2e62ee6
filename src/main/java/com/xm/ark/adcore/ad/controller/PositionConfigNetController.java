/*
 * Requests ad position configuration in two forms. Three methods post a JSON body through
 * SecurityNetRequest to one of two decoded paths, picked by whether the scene supports group
 * packages, and hand the raw JSON to the caller. requestAdConfig instead builds a protobuf request
 * carrying the position, the operation count, any cached strategy id and a bidding flag, and
 * converts the protobuf reply with PositionConfigParser before calling the listener. Every URL
 * comes from getNewUrl, which joins the third host with getFunName and the path.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.OperationCounter;

/**
 * 获取广告位配置
 */

public class PositionConfigNetController extends BaseNetController {

    private static final String tag = StringLookup.decode("");

    public PositionConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String tempVar = "";
        return StringLookup.decode(tempVar);
    }

    @Override
    protected String getNewUrl(String localUrl) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), localUrl);
    }

    /**
     * 请求广告位配置
     */
    public void requestPositionConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Group-package support selects the path, and both branches go through getNewUrl, so only
        // the final segment differs.
        String url = AdCoreContext.getSceneParams().isSupportGroupPackages()
                ? getNewUrl(StringLookup.decode("")) : getNewUrl(StringLookup.decode(""));

        // The body is an empty JSON object, so the POST carries no fields; the retry policy
        // matches the global request, with a 30 s first timeout and 3 retries.
        JSONObject jsonObject = new JSONObject();
        SecurityNetRequest SecurityNetRequest = com.xm.ark.base.net.SecurityNetRequest.requestBuilder(AdCoreContext.getAppContext())
                .Url(url)
                .Json(jsonObject)
                .Success(listener)
                .Fail(errorListener)
                .Method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1.0f))
                .build();
        SecurityNetRequest.request();
    }

    public void requestPositionConfigBasic(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = AdCoreContext.getSceneParams().isSupportGroupPackages()
                ? getNewUrl(StringLookup.decode(""))
                : getNewUrl(StringLookup.decode(""));

        // This works like requestPositionConfig apart from its two paths, with an empty JSON body
        // and the same retry policy.
        JSONObject jsonObject = new JSONObject();
        SecurityNetRequest SecurityNetRequest = com.xm.ark.base.net.SecurityNetRequest.requestBuilder(AdCoreContext.getAppContext())
                .Url(url)
                .Json(jsonObject)
                .Success(listener)
                .Fail(errorListener)
                .Method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1.0f))
                .build();
        SecurityNetRequest.request();
    }

    /**
     * 请求广告位配置并上报当前操作总数
     */
    public void requestPositionConfigWithCount(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = AdCoreContext.getSceneParams().isSupportGroupPackages()
                ? getNewUrl(StringLookup.decode(""))
                : getNewUrl(StringLookup.decode(""));

        JSONObject jsonObject = new JSONObject();
        // Everything from put through request() sits in the try, so a synchronous failure reaches
        // errorListener as a VolleyError instead of being thrown to the caller, while failures
        // after the request is queued still arrive through Fail.
        try {
            jsonObject.put(StringLookup.decode(""), OperationCounter.getInstance().getOperationCount());
            SecurityNetRequest SecurityNetRequest = com.xm.ark.base.net.SecurityNetRequest.requestBuilder(AdCoreContext.getAppContext())
                    .Url(url)
                    .Json(jsonObject)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(com.android.volley.Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1.0f))
                    .build();

            SecurityNetRequest.request();

        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    public void requestAdConfig(String positionId, Response.Listener<PositionConfigBean> listener,
                                Response.ErrorListener errorListener) {
        // The same group-package switch picks the path, and the operation count below is narrowed
        // with an (int) cast, so only its low 32 bits are sent.
        String url = AdCoreContext.getSceneParams().isSupportGroupPackages()
                ? getNewUrl(StringLookup.decode("")) : getNewUrl(StringLookup.decode(""));

        // 构造 protobuf 请求体
        AdConfigProto.AdConfigRequest.Builder reqBuilder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(positionId)
                .setOperationCount((int) OperationCounter.getInstance().getOperationCount());
        // The strategy id cached for this position is attached only when one exists, since a
        // protobuf setter given null would throw.
        String preStgId = AdCacheStore.getStrategyId(positionId);
        if (preStgId != null) {
            reqBuilder.setPreStgId(preStgId);
        }

        // Bid support is set only when a version target resolves and its targetCode is at least
        // 220; for example, 219 leaves the field unset and 220 sets it true.
        AdVersionRegistry.VersionTarget versionTarget = AdVersionRegistry.resolveTarget(StringLookup.decode(""));
        if (versionTarget != null && versionTarget.targetCode >= 220) {
            reqBuilder.setBidSupport(true);
        }

        // No retry policy is given here, unlike the JSON requests.
        ProtobufNetRequest<AdConfigProto.AdConfigResp> request =
                com.xm.ark.base.net.proto.ProtobufNetRequest.requestBuilder(
                        AdCoreContext.getAppContext(),
                        AdConfigProto.AdConfigResp.getDefaultInstance())
                        .RequestProtobuf(reqBuilder.build())
                        .Url(url)
                        .Method(com.android.volley.Request.Method.POST)
                        .Success(response -> {
                            // With a null listener the reply is dropped without parsing, and
                            // errorListener is handed to Fail without a check.
                            if (listener != null) {
                                listener.onResponse(PositionConfigParser.parse(response));
                            }
                        })
                        .Fail(errorListener)
                        .build();
        request.request();
    }

}
