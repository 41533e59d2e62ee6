/*
 * Base activity that owns a lazily created progress dialog behind the IDialogLoading show and hide
 * calls, shows a dismissible banner when the scene ad service is in test mode, pins font scale to
 * 1, and can send the user to another page on finish. The back route is read from an intent extra
 * in onCreate and consumed by finish. onDestroy marks the activity destroyed and dismisses the
 * dialog, after which showDialog does nothing.
 */
package com.xm.ark.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.utils.DialogUtils;
import com.obraren.step_obraren.StringLookup;

public abstract class BaseActivity extends AppCompatActivity implements IDialogLoading {
    protected AlertDialog mDialog;
    protected String mBackRounte;
    /**
     * Set once the test banner is added, so onResume does not stack a new banner on each resume.
     */
    protected boolean mIsInitTestTip = false;

    private boolean mIsDestory;

    private void initTestTip() {
        if (ModuleService.getService(IModuleSceneAdService.class).isTest() && !mIsInitTestTip) {
            TextView textView = new TextView(getApplicationContext());
            textView.setBackgroundColor(Color.RED);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(5, 5, 5, 5);
            textView.setText(StringLookup.lookup("") +
                    AppUtils.getAppName(getApplicationContext(), getPackageName())
            );
            final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 50;
            params.gravity = Gravity.LEFT;
            // Added straight onto the window's decor view so it floats above the content layout;
            // tapping removes it, and mIsInitTestTip keeps it from coming back on later resumes.
            decorView.addView(textView, params);
            textView.setOnClickListener(v -> {
                decorView.removeView(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mIsInitTestTip = true;
        }
    }

    /**
     * Subclasses may override this to supply their own dialog; showDialog and setDialogMessage
     * call it only when mDialog is still null.
     */
    protected AlertDialog createDialog() {
        return DialogUtils.createProcessDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView call, so subclasses that call super.onCreate first
        // get a window without a title.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (intent != null) {
            mBackRounte = intent.getStringExtra(StringLookup.lookup(""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestory = true;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTestTip();
    }

    protected boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void showDialog() {
        // Showing a dialog on a finishing or destroyed activity fails because its window is gone,
        // so the call is dropped.
        if (isDestory() || isFinishing()) {
            return;
        }

        if (null == mDialog) {
            mDialog = createDialog();
        }

        if (!isDialogShow()) {
            mDialog.show();
        }
    }

    @Override
    public void finish() {
        // Example: with a route set, the first finish launches that route, clears mBackRounte, and
        // 500 ms later finish runs again and now reaches super.finish; without a route the
        // activity finishes at once.
        if (TextUtils.isEmpty(mBackRounte)) {
            super.finish();
        } else {
            ModuleService.getService(IModuleSceneAdService.class).launch(this, mBackRounte);
            mBackRounte = null;
            ThreadUtils.runInUIThreadDelayed(this::finish, 500);
        }
    }

    @Override
    public void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    @Override
    public Object getSystemService(String name) {
        // For one service name the application context answers instead of the activity, so the
        // returned service is tied to the application rather than to this activity.
        if (name.equals(StringLookup.lookup(""))) {
            return getApplicationContext().getSystemService(name);
        } else {
            return super.getSystemService(name);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Resets fontScale to 1 on every resources access, so the system font size setting does
        // not change this UI's text size.
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        return res;
    }

    /**
     * Creates the dialog if needed but does not show it; showDialog must still be called to
     * display the message.
     */
    protected void setDialogMessage(String msg) {
        if (null == mDialog) {
            mDialog = createDialog();
        }
        mDialog.setMessage(msg);
    }

    /**
     * Uses the concrete subclass's simple name, so each subclass gets its own tag.
     */
    public String getTag() {
        return getClass().getSimpleName();
    }

    public boolean isDestory() {
        return mIsDestory;
    }
}
