/*
 * Keeps at most one overlay view in a static field. show builds the view once, and hide removes it
 * and clears the field, so a later show builds a fresh one. The text is set only when the view is
 * created, so it shows the traffic count of that moment and does not update afterwards.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.SizeFormatter;

/**
 * Adds and removes the floating traffic window: a small overlay that shows the bytes received and
 * sent since boot.
 */
public class FloatWindowManager {
    private static View floatView;

    public static View show(Context context) {
        if (floatView != null) {
            return floatView;
        }
        // The overlay is built on the application context, not the caller's activity; hide reaches
        // the window manager again through this view's context.
        Context app = context.getApplicationContext();
        TextView view = new TextView(app);
        view.setBackgroundColor(0xCC7291F3);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(16, 8, 16, 8);
        // TrafficStats returns UNSUPPORTED (-1) for a counter that is unavailable, so the sum can
        // go negative; it is clamped to zero before formatting.
        long bytes = android.net.TrafficStats.getTotalRxBytes() + android.net.TrafficStats.getTotalTxBytes();
        String[] size = SizeFormatter.formatSize(Math.max(bytes, 0L), 1);
        view.setText(size[0] + size[1]);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        floatView = view;
        return view;
    }

    public static void hide() {
        if (floatView == null) {
            return;
        }
        WindowManager wm = (WindowManager) floatView.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(floatView);
        floatView = null;
    }

    public static boolean isShowing() {
        return floatView != null;
    }
}
