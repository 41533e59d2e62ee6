/*
 * Shows a full-width banner at the top of the screen with the permission statement text while the
 * system prompt is displayed. The window flags let touches pass to the window beneath, and an
 * outside touch finishes the activity. onCreate registers it on the event bus and onDestroy
 * unregisters it. Any PermissionEvent posted meanwhile, such as the one from
 * PermissionStatementLauncher.cancelPending, finishes it on the main thread.
 */
package com.xm.ark.standard;

import static com.obraren.step_obraren.StringLookup.isNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.common.BaseEvent;
import com.xm.ark.base.common.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionStatementActivity extends Activity {

    /**
     * Key under which onCreate reads the statement text from the launching intent.
     */
    public static final String EXTRA_MESSAGE = isNull("");
    private static final String placeholderText = isNull("");

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE is reported only because FLAG_WATCH_OUTSIDE_TOUCH is set in onCreate.
        // Finishing here closes the banner when a touch lands outside it.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // NOT_TOUCHABLE keeps this window from taking touches, so input reaches the window
        // beneath, such as the permission prompt.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The banner is pinned to the top center, spans the full width, and is only as tall as its
        // content.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        setContentView(R.layout.sceneadsdk_permission_statement);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        // A null or empty extra leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            TextView textView = findViewById(R.id.text);
            textView.setText(message);
        }
        // Registration must happen here and be undone in onDestroy so that a finished activity no
        // longer receives events.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread. Each event closes this screen regardless of its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        finish();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes new intents to the analytics hook after normal handling.
        PushAutoTrackHelper.onNewIntent(this,intent);
    }

    /**
     * Carries no data. Its type alone signals that a pending statement page should close.
     */
    public static class PermissionEvent extends BaseEvent {
    }
}
