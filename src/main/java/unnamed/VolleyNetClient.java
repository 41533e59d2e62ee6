/*
 * Runs HttpResult request descriptions through a shared Volley queue and reports each outcome to
 * an IResponse callback. execute builds a CommonJsonRequest from the method code, URL, params and
 * headers, queues it, and returns the executor itself. On a reply, parseResponse picks a list or a
 * bean result type, depending on whether one field holds a JSONArray, parses the reply with
 * fastjson, and delivers only its data. Parse exceptions and network errors both reach
 * deliverFailure, which turns the VolleyError into a pair of strings through ErrorMapper.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.core.AbstractRequestExecutor;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.CommonJsonRequest;
import com.obraren.tool.network.volley.ErrorMapper;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyNetClient extends AbstractRequestExecutor {

    /**
     * Static, so every instance shares one queue; it is created when the class loads, so CommonApp
     * must already have its instance by then.
     */
    public static RequestQueue requestQueue = Volley.newRequestQueue(CommonApp.getInstance().getContext());
    private final RequestQueue.RequestFilter acceptAllFilter = new RequestQueue.RequestFilter() {
        @Override
        public boolean apply(Request<?> request) {
            return true;
        }
    };

    @Override
    public  <T> NetResponse execute(HttpResult requestBean, IResponse<T> callback) {
        CommonJsonRequest jsonRequest = new CommonJsonRequest(
                mapRequestMethod(requestBean.getMethod()),
                transformString(requestBean.getUrl()),
                toJsonObject(requestBean.getParams()),
                transformParams(requestBean.getHeaders()),
                object -> parseResponse(callback, object),
                volleyError -> onVolleyError(callback, volleyError)
        );
        // The request runs asynchronously, and parseResponse or onVolleyError is called later
        // through the queue's delivery.
        requestQueue.add(jsonRequest);
        return this;
    }

    private void parseResponse(IResponse realCallback, JSONObject object) {
        try {
            // 确保ResponseBean.T => List<T>
            boolean isListType = false;
            // If the field is absent, isListType stays false and the bean type is used.
            if (object.has(StringLookup.decode(""))) {
                Object data = object.get(StringLookup.decode(""));
                isListType = data instanceof JSONArray;
            }
            // For example, a field value of [{...}] selects buildResponseType, while {...} or no
            // field at all selects buildBeanType.
            ParameterizedType resultType = isListType ? this.buildResponseType(realCallback) : this.buildBeanType(realCallback);
            // The org.json object is serialized back to text so fastjson can parse it into the
            // generic ResponseBean type.
            this.deliverSuccess(realCallback, JSON.parseObject(object.toString(), resultType));
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown inside deliverSuccess are caught here too, including one from the
            // callback's onSuccess or a null result, and all of them are reported as a ParseError.
            this.deliverFailure(realCallback, new ParseError());
        }
    }

    private <T> void deliverSuccess(final IResponse<T> callback, ResponseBean<T> result) {
        if (callback != null) {
            // Only result.data reaches the caller, and with a null callback the result is dropped
            // without notice.
            callback.onSuccess(result.data);
        }
    }

    private void onVolleyError(final IResponse responseCallback, VolleyError error) {
        this.deliverFailure(responseCallback, error);
    }

    private <T> void deliverFailure(final com.obraren.tool.network.response.IResponse<T> callback, VolleyError error) {
        if (callback != null) {
            // 错误信息转换
            Pair<String, String> pair = ErrorMapper.toErrorPair(error);
            // ErrorMapper's first and second strings are passed to onFailure in that order.
            callback.onFailure(pair.first, pair.second);
        }
    }

    /**
     * A null map gives an empty JSON object; an entry that put rejects is logged and skipped, and
     * the remaining entries are kept.
     */
    private JSONObject toJsonObject(HashMap<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (String key : map.keySet()) {
                try {
                    jsonObject.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    /**
     * Only codes 1 to 4 map to GET, POST, PUT and DELETE; any other value, such as 0 or 5, becomes
     * TRACE.
     */
    private int mapRequestMethod(int type) {
        switch (type) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                return Request.Method.TRACE;
        }
    }

}
