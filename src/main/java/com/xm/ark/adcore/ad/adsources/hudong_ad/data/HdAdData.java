/*
 * Holds an ad's image and target URL. bindView makes a view open that URL in whatever app handles
 * ACTION_VIEW.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * An interactive ("hudong") ad: its picture and the page that a tap opens.
 */
public class HdAdData {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** A tap on the view opens the ad's page. */
    public void bindView(View view) {
        // The URL is read when the tap happens, not when binding, so a later setUrl still takes
        // effect.
        view.setOnClickListener(v -> {
            // An empty or null URL makes the tap do nothing.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is required when the view's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // startActivity throws when no app handles the URL; the exception is caught so the
                // tap cannot crash the app.
                v.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
