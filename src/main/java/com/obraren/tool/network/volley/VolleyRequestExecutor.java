/*
 * Sends requests through a Volley queue owned by this executor and parses replies with fastjson
 * into a ResponseBean whose generic shape comes from the base class. execute maps the method code
 * and passes the URL and headers through the base transform hooks. It then wraps the params under
 * a single key and enqueues a CommonJsonRequest whose listeners call back on the IResponse.
 * Success bodies get a list or single-object target type, depending on whether a looked-up key
 * holds a JSON array. Any parse failure is reported as a ParseError.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.core.AbstractRequestExecutor;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HttpResult;
import unnamed.NetResponse;

public class VolleyRequestExecutor extends AbstractRequestExecutor {

    private final RequestQueue requestQueue;
    private final RequestQueue.RequestFilter requestFilter = new RequestQueue.RequestFilter() {
        @Override
        public boolean apply(Request<?> request) {
            return true;
        }

    };

    public VolleyRequestExecutor(Application application) {
        requestQueue = Volley.newRequestQueue(application);
    }

    @Override
    public <T> NetResponse execute(HttpResult request, final IResponse<T> response) {
        // 方法
        int volleyMethod = mapMethod(request.getMethod());
        // URL
        String urlStr = request.getUrl();
        String newUrlStr = transformString(urlStr);
        // 入参
        JSONObject jsObjBody = buildJsonBody(request.getParams());
        // Headers
        HashMap<String, String> headers = request.getHeaders();
        // Headers may be null; CommonJsonRequest then sends only the common parameters.
        HashMap<String, String> newHeaders = transformParams(headers);

        Request jsRequest = new CommonJsonRequest(volleyMethod,
                newUrlStr,
                jsObjBody,
                newHeaders,
                jsonObject -> {
                    // 响应成功
                    handleSuccessBody(response, jsonObject);
                },
                volleyError -> {
                    // 请求失败、超时或服务端返回错误
                    notifyError(response, volleyError);
                });

        // The queue runs the request on its own threads, so this call does not block.
        requestQueue.add(jsRequest);

        // Returns right after enqueueing; the callback fires later, when Volley delivers the
        // result.
        return this;
    }

    private void handleSuccessBody(IResponse response, JSONObject jsonObject) {
        if (response == null) {
            return;
        }
        try {
            // A list target is chosen only when the key exists and its value is a JSONArray; a
            // JSONObject or JSON null value gets the single-bean type.
            boolean bArray = jsonObject.has(StringLookup.lookup(""))
                    && jsonObject.get(StringLookup.lookup("")) != null
                    && jsonObject.get(StringLookup.lookup("")) instanceof JSONArray;

            ParameterizedType type = bArray ? buildResponseType(response)
                    : buildBeanType(response);
            String jsObjStr = jsonObject.toString();

            // fastjson re-parses the serialized body against the built type, so data comes out as
            // T or List<X> instead of raw JSON.
            ResponseBean entity = JSON.parseObject(jsObjStr, type);

            notifySuccess(response, entity);
        } catch (JSONException e) {
            e.printStackTrace();

            // Parse exceptions from both fastjson and org.json end as ParseError, which
            // ErrorMapper turns into its parse-error pair.
            notifyFailure(response, new ParseError());
        } catch (org.json.JSONException e) {
            e.printStackTrace();

            notifyFailure(response, new ParseError());
        }

    }

    /**
     * Maps method codes 1 to 4 onto GET, POST, PUT and DELETE; any other value, including 0, falls
     * through to TRACE.
     */
    private int mapMethod(int method) {
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                break;
        }

        return Request.Method.TRACE;
    }

    private <T> void notifySuccess(IResponse<T> response, ResponseBean<T> res) {
        if (response != null) {
            // Only the bean's data field reaches onSuccess.
            T data = res.data;

            response.onSuccess(data);
        }
    }

    private void notifyError(IResponse response, VolleyError volleyError) {
        notifyFailure(response, volleyError);
    }

    /**
     * A null callback is ignored on both the success and failure paths, so a caller may pass null
     * to get no result.
     */
    private <T> void notifyFailure(IResponse<T> response, VolleyError volleyError) {
        if (response != null) {
            Pair<String, String> errPair = ErrorMapper.toErrorPair(volleyError);
            response.onFailure(errPair.first, errPair.second);
        }
    }

    private JSONObject buildJsonBody(HashMap<String, Object> extras) {
        JSONObject body = new JSONObject();
        // body
        if (extras != null) {
            Set<String> keys = extras.keySet();
            Iterator<String> iter = keys.iterator();

            while (iter.hasNext()) {
                String key = iter.next();
                try {
                    // A put that throws JSONException, such as one for a non-finite Double, is
                    // skipped, and the remaining keys are still added.
                    body.put(key, extras.get(key));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // All params are nested one level under a looked-up key, so {a:1} is sent as {key:{a:1}};
        // with null params the nested object is empty.
        JSONObject jsObjBody = new JSONObject();
        try {
            // 包装请求体
            jsObjBody.put(StringLookup.lookup(""), body);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return jsObjBody;
    }
}
