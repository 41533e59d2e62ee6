/*
 * Fetches a promotion link for a numeric id and either hands it to a callback or opens it through
 * the launch helper. getLink rejects ids of zero or less and serves cached ids from memory;
 * otherwise it asks PromoteNetController to POST the id and caches whatever link field the reply
 * holds. deliverLink is the single check that turns a cached or fresh string into success or
 * failure, and jumpLink builds on getLink to launch the link or show a toast.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PromoteManager {
    private PromoteNetController netController;
    private static volatile PromoteManager instance;
    private Context appContext;

    /**
     * Keyed by promote id; holds links from successful replies, empty ones included, while network
     * errors are never stored, so a failed request is retried on the next call.
     */
    private Map<Integer, String> linkCache = new HashMap<>();

    public PromoteManager(Context appContext) {
        this.netController = new PromoteNetController(appContext);
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static PromoteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PromoteManager.class) {
                if (instance == null) {
                    instance = new PromoteManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reports failure when the link is empty or equal to a lookup value that stands for no link,
     * so a cached empty reply fails without a request.
     */
    private void deliverLink(String link, IPromoteCallback promoteCallback) {
        if (TextUtils.isEmpty(link) || link.equals(StringLookup.decrypt(""))) {
            promoteCallback.getLinkResult(false, null);
        } else {
            promoteCallback.getLinkResult(true, link);
        }
    }

    public void getLink(int promoteId, IPromoteCallback promoteCallback) {
        if (promoteId <= 0) {
            promoteCallback.getLinkResult(false, null);
            return;
        }
        if (linkCache.containsKey(promoteId)) {
            deliverLink(linkCache.get(promoteId), promoteCallback);
            return;
        }
        netController.getPromoteLink(promoteId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String link = response.optString(StringLookup.decrypt(""));
                // Cached before delivery, so a repeat call for this id skips the network even when
                // the link turns out unusable.
                linkCache.put(promoteId, link);
                deliverLink(link, promoteCallback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                promoteCallback.getLinkResult(false, null);
            }
        });
    }

    /**
     * On success the link is wrapped between two lookup strings to form the payload passed to the
     * launch helper; on failure a short toast is shown instead.
     */
    public void jumpLink(int promoteId) {
        getLink(promoteId, new IPromoteCallback() {
            @Override
            public void getLinkResult(boolean result, String link) {
                if (result) {
                    LaunchHelper.handleLaunchPayload(appContext,
                            StringLookup.decrypt("") + link + StringLookup.decrypt(""));
                } else {
                    ToastUtils.makeText(appContext,
                            StringLookup.decrypt(""),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
