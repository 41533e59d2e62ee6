/*
 * A process-wide singleton. It compares the current live wallpaper's package with this app's
 * package, and it opens the system live-wallpaper chooser.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

/** Checks whether the app's live wallpaper is set, and opens the live wallpaper chooser to set it. */
public class WallpaperAdManager {
    private static final WallpaperAdManager INSTANCE = new WallpaperAdManager();

    public static WallpaperAdManager getInstance() {
        return INSTANCE;
    }

    public boolean checkWallpaper(Context context) {
        // A null context gives false instead of a crash.
        if (context == null) return false;
        WallpaperInfo info;
        try {
            info = WallpaperManager.getInstance(context).getWallpaperInfo();
        } catch (LinkageError e) {
            return false; // a host whose wallpaper service can't load has no live wallpaper of ours
        }
        // A static wallpaper has no WallpaperInfo, so info is null and the answer is false.
        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    public void showWallpaper(Activity activity, int position) {
        if (activity == null) return;
        // Only the generic chooser is opened, so the user must still pick the wallpaper there.
        activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}
