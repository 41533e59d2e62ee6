/*
 * Adds two query parameters, the activity entrance and activity source of a SceneAdPath, to an ad
 * URL and returns the rebuilt string.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

public class AdUrlBuilder {
    /**
     * 给广告URL拼接透传参数
     *
     * @param rawUrl    原始URL
     * @param changeResult  透传参数
     * @return 拼接后的URL
     */
    public static String appendAdParams(String rawUrl, SceneAdPath changeResult) {
        // A null or empty URL returns before changeResult is read.
        if (TextUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }
        Uri parsedUrl = Uri.parse(rawUrl);
        Uri.Builder builder = parsedUrl.buildUpon();


        // appendQueryParameter encodes and adds rather than replaces, so a URL already carrying
        // these names ends up with both values.
        builder.appendQueryParameter(StringDecoder.decode(""), changeResult.getActivityEntrance());
        builder.appendQueryParameter(StringDecoder.decode(""),changeResult.getActivitySource());
        return builder.toString();
    }
}
