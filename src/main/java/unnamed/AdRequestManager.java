/*
 * Builds the request url for a position, queues a Volley GET on NetWorker's shared request queue
 * and parses the body with fastjson into HdAdData. The singleton keeps only the application
 * context. The callback fires only when the parsed ad has a non-empty image.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.NetWorker;

/**
 * Loads the interactive ad of a position from the ad server ("hdad/position?id=..." under the system
 * property "app.baseUrl"); a position without an ad (or a failed request) answers nothing.
 */
public final class AdRequestManager {

    private static final String POSITION_PATH = "hdad/position";

    private static volatile AdRequestManager instance;

    private final Context appContext;

    /**
     * Keeping the application context instead of the given one stops the singleton from holding on
     * to an activity passed to the first getInstance call.
     */
    private AdRequestManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static AdRequestManager getInstance(Context context) {
        // Double-checked locking on the volatile field means only the first caller's context is
        // used; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager(context);
                }
            }
        }
        return instance;
    }

    public void loadAd(String positionId, final AdLoadCallback callback) {
        // The path is appended directly to the base url, so that url must end with a slash. A null
        // position id is sent as an empty id parameter, and appendQueryParameter encodes the
        // value.
        String url = Uri.parse(System.getProperty("app.baseUrl", "http://127.0.0.1:8080/") + POSITION_PATH)
                .buildUpon().appendQueryParameter("id", positionId == null ? "" : positionId).build().toString();
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            HdAdData data;
            try {
                data = JSON.parseObject(response, HdAdData.class);
            } catch (Exception e) {
                return;
            }
            if (data != null && !TextUtils.isEmpty(data.getImage()) && callback != null) {
                callback.onAdLoaded(data);
            }
        }, error -> {
        });
        NetWorker.getRequestQueue(appContext).add(request);
    }
}
