/*
 * Reads the distribution channel and its extra key/value pairs from the installed APK file through
 * ChannelReader. Every public method first resolves the APK path from the context's
 * ApplicationInfo.sourceDir. Each one returns null when that path is missing or empty, so callers
 * must handle null at every level.
 */
package com.xm.ark.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;
import java.util.Map;

public final class ChannelInfoKt {

    /**
     * Passes null as the default, so null comes back both when no channel info can be read and
     * when the info holds no channel.
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        return getChannelOrDefault(context, null);
    }

    @Nullable
    public static String getChannelExtra(@NonNull Context context, @NonNull String key) {
        // No result is cached in this class, so each call reads the map from the APK file again.
        Map<String, String> map = readChannelMap(context);
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    @Nullable
    private static String getApkPath(@NonNull Context context) {
        // Any exception thrown while getting the application info is swallowed and treated like a
        // missing path, giving null.
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return null;
            }
            return appInfo.sourceDir;
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannel) {
        // The default is used only when no ChannelInfo is read; if info exists but its channel is
        // null, null is returned instead of the default.
        ChannelInfo channelInfo = readChannelInfo(context);
        if (channelInfo == null) {
            return defaultChannel;
        }
        return channelInfo.getChannel();
    }

    @Nullable
    public static Map<String, String> readChannelMap(@NonNull Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelReader.getMap(new File(apkPath));
    }

    @Nullable
    public static ChannelInfo readChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelReader.get(new File(apkPath));
    }
}
