/*
 * Builds analytics events as JSON and hands them to ThirdPartyStatisticsHolder, through one
 * instance per process created by getInstance. The public report methods each fix an event type
 * (0, 1 or 3) and go through buildAndReport, which parses the scene id, copies the request and
 * extras fields, nests the caller's nested map with the user's city, and adds ad show and click
 * counts. uploadEvent then maps the type to an upload event name, drops unmapped types, and
 * flattens the nested object back to the top level before upload. connectWifi is separate and only
 * forwards its arguments to the FunNetController built in the constructor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter3 {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile EventReporter3 instance;
    private Context appContext;
    private FunNetController wifiHelper;

    /**
     * Keeps only the application context, so the instance does not hold on to the Activity or
     * other context it was first created with.
     */
    private EventReporter3(Context context) {
        this.appContext = context.getApplicationContext();
        this.wifiHelper = new FunNetController(context.getApplicationContext());
    }

    /**
     * Any JSONException stops filling fields part way, but the partly filled object is still
     * uploaded by the last line. The caller's nestedParams map gets a city entry added to it.
     */
    private void buildAndReport(String sceneAdId, String eventName, String detail, int sourceId, int eventType, SceneAdRequest sceneAdRequest, Map<String, Object> extras, Map<String, Object> nestedParams) {
        int sceneId;
        JSONObject json = new JSONObject();
        try {
            // A non-numeric id such as "abc" fails to parse and is sent as -1 rather than dropping
            // the event.
            sceneId = Integer.parseInt(sceneAdId);
        } catch (Exception unused) {
            sceneId = -1;
        }
        try {
            json.put(StringLookup.lookup(""), sceneId);
            json.put(StringLookup.lookup(""), eventName);
            json.put(StringLookup.lookup(""), eventType);
            json.put(StringLookup.lookup(""), detail);
            String sourceText;
            // Zero or negative source ids are sent as an empty string, so sourceId 0 gives ""
            // while 7 gives "7".
            if (sourceId > 0) {
                sourceText = String.valueOf(sourceId);
            } else {
                sourceText = "";
            }
            json.put(StringLookup.lookup(""), sourceText);
            // The value comes from one of two lookups, chosen by whether eventName equals a
            // looked-up name.
            json.put(StringLookup.lookup(""), StringLookup.lookup(TextUtils.equals(eventName, StringLookup.lookup("")) ? "" : ""));
            if (sceneAdRequest != null) {
                json.put(StringLookup.lookup(""), sceneAdRequest.getActivityEntrance());
                json.put(StringLookup.lookup(""), sceneAdRequest.getActivitySource());
            }
            // Extras are copied after the fixed fields, so an extras key equal to a fixed key
            // replaces that field's value.
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            if (nestedParams == null) {
                nestedParams = new HashMap<>();
            }
            WxUserLoginResult wxUserInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
            String city = wxUserInfo != null ? wxUserInfo.getCurrentCity() : null;
            nestedParams.put(StringLookup.lookup(""), city);
            // The nested map is stored as one JSON object here and flattened again in uploadEvent.
            json.put(StringLookup.lookup(""), new JSONObject(nestedParams));
            ISdkConfigService service = ModuleService.getService(ISdkConfigService.class);
            int adShowTimes = service.getAdShowTimes(this.appContext);
            // Counts of zero or less are left out instead of being sent as 0.
            if (adShowTimes > 0) {
                json.put(StringLookup.lookup(""), adShowTimes);
            }
            int adClickTimes = service.getAdClickTimes(this.appContext);
            if (adClickTimes > 0) {
                json.put(StringLookup.lookup(""), adClickTimes);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        uploadEvent(json, eventType);
    }

    private void reportWithType(String sceneAdId, String eventName, String detail, int sourceId, int eventType, SceneAdRequest request, Map<String, Object> extras) {
        buildAndReport(sceneAdId, eventName, detail, sourceId, eventType, request, extras, null);
    }

    /**
     * Type 2 and any type other than 0, 1, 3, 4 and 5 get an empty name and are silently not
     * uploaded.
     */
    private void uploadEvent(@NonNull JSONObject json, int eventType) {
        String eventName;
        switch (eventType) {
            case 0:
                eventName = StringLookup.lookup("");
                break;
            case 1:
                eventName = StringLookup.lookup("");
                break;
            case 3:
                eventName = StringLookup.lookup("");
                break;
            case 4:
                eventName = StringLookup.lookup("");
                break;
            case 5:
                eventName = StringLookup.lookup("");
                break;
            default:
                eventName = "";
                break;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // 将嵌套的参数对象展开到顶层
        JSONObject nested = json.optJSONObject(StringLookup.lookup(""));
        // After flattening, nested keys overwrite any top-level key of the same name, including
        // the fixed fields.
        if (nested != null) {
            json.remove(StringLookup.lookup(""));
            try {
                Iterator<String> keys = nested.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    json.put(next, nested.opt(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ThirdPartyStatisticsHolder.getInstance().execUpload(this.appContext, eventName, json);
    }

    /**
     * The context passed on the first call is the only one used, and later calls ignore their
     * argument.
     */
    public static EventReporter3 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter3.class) {
                if (instance == null) {
                    instance = new EventReporter3(context);
                }
            }
        }
        return instance;
    }

    /**
     * Event type 0, which uploadEvent maps to its first event name; the scene id is passed as an
     * int turned into a string, so it always parses.
     */
    public void reportSceneAd(SceneAdRequest sceneAdRequest, String eventName, String detail, int sourceId, Map<String, Object> extras, Map<String, Object> nestedParams) {
        buildAndReport(String.valueOf(sceneAdRequest.getSceneAdIdInt()), eventName, detail, sourceId, 0, sceneAdRequest, extras, nestedParams);
    }

    /**
     * Same as reportSceneAd but with event type 1.
     */
    public void reportSceneAdClick(SceneAdRequest sceneAdRequest, String eventName, String detail, int sourceId, Map<String, Object> extras, Map<String, Object> nestedParams) {
        buildAndReport(String.valueOf(sceneAdRequest.getSceneAdIdInt()), eventName, detail, sourceId, 1, sceneAdRequest, extras, nestedParams);
    }

    /**
     * The result of both callbacks is computed and not used, so the caller gets no result back
     * from this request.
     */
    public void connectWifi(int type, String key, String value, String detail, String tag) {
        this.wifiHelper.sendRequest(type, key, value, detail, tag, response -> {
            StringLookup.lookup("");
        }, error -> {
            String message = StringLookup.lookup("") + error.getMessage();
        });
    }

    /**
     * Type 3 with no SceneAdRequest, so no entrance or source fields are added and sceneAdId may
     * fail to parse to -1.
     */
    public void reportAdEvent(final String sceneAdId, final String eventName, final String detail, final int sourceId, final Map<String, Object> extras) {
        reportWithType(sceneAdId, eventName, detail, sourceId, 3, null, extras);
    }
}
