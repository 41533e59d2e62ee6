/*
 * Sends one event report to a backend as a JSON POST request built with SecurityNetRequest over
 * Volley. The URL comes from NetSeverUtils.getUrl, which combines the host chosen by getHost, the
 * function name from getFunName and a path argument. getHost reads the net mode from the scene-ad
 * module service on every call, so the host can change between reports. reportEvent fills the body
 * with the converted event type and the event name, then starts the request at once.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdNetController extends BaseNetController {
    protected AdNetController(Context context) {
        super(context);
    }

    private  String getHost() {
        // Net mode 0 selects the first host string; any other value selects the second.
        if (ModuleService.getService(IModuleSceneAdService.class).getNetMode() == 0) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getUrl(String host) {
        // The value passed in as host goes third to NetSeverUtils.getUrl, after the host resolved
        // by getHost and the function name.
        return NetSeverUtils.getUrl(getHost(), getFunName(), host);
    }

    public void reportEvent(final String eventName, final int eventType) {
        JSONObject requestBody = new JSONObject();
        try {
            // If a put throws JSONException, the trace is printed and the request is still sent
            // with whatever fields were set before the failure.
            requestBody.put(StringDecoder.decode(""), TypeConverter.convert(eventType));
            requestBody.put(StringDecoder.decode(""), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getUrl(StringDecoder.decode(""));

        // The builder's result is cast to SecurityNetRequest, so build() must return that type or
        // this line throws ClassCastException.
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(requestBody)
                .Method(Request.Method.POST)
                .Success(new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // A success response is cast to JSONObject; a response of any other type
                        // throws ClassCastException here.
                        parseResult((JSONObject) response);
                    }

                    public void parseResult(JSONObject response) {}
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
                .build();
        request.request();
    }

}
