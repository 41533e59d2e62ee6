/*
 * Shows a full-screen logout status page. The page shows either a "logging out" panel or a "logged
 * out" panel, depending on a flag kept in shared preferences, and puts the stored operation time
 * into the description. The logout UI style from AdCoreContext picks alternative texts throughout.
 * From the logging-out panel the user can exit, which notifies OperationNoticeManager with false
 * and closes every activity, or cancel, which opens a confirmation panel. Confirming there sends a
 * request through RequestHelper that, on success, clears the saved cancel state, closes this page
 * and dispatches true. launch2 is the static entry point, and the back key is ignored.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.RequestHelper;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.xm.ark.deviceActivate.operation.OperationNoticeManager;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.DateFormatter;

public class LogoutHintActivity extends BaseActivity {

    /**
     * Three panels from the layout; the click handlers swap the logging-out and cancel-confirm
     * panels in place.
     */
    private View loggingOutView;
    private View loggedOutView;
    private View cancelConfirmView;

    /**
     * Must run after setContentView, since every view here is looked up with findViewById.
     */
    private void initView() {
        loggingOutView = findViewById(R.id.view_logouting);
        loggedOutView = findViewById(R.id.view_logouted);
        cancelConfirmView = findViewById(R.id.view_cancel_confirm);

        TextView loggingOutTitle = (TextView) findViewById(R.id.tv_logouting_title);
        TextView loggedOutTitle = (TextView) findViewById(R.id.tv_logouted_title);
        // The InfoClear style replaces the two titles and the cancel description; other styles
        // keep the layout's own texts.
        if (AdCoreContext.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            loggingOutTitle.setText(StringLookup.lookup(""));
            loggedOutTitle.setText(StringLookup.lookup(""));
            TextView cancelDesc = (TextView) findViewById(R.id.tv_cancel_desc);
            cancelDesc.setText(StringLookup.lookup(""));
            TextViewUtils.setTextMedium(cancelDesc);
        }
        // Medium text weight is applied in every style, after any text replacement.
        TextViewUtils.setTextMedium(loggingOutTitle);
        TextViewUtils.setTextMedium(loggedOutTitle);
        TextViewUtils.setTextMedium((TextView) findViewById(R.id.tv_cancel_confirm_title));

        // Each button routes to a handler that also reports the click to Sensors auto-tracking.
        findViewById(R.id.btn_logouting_exit).setOnClickListener(v -> onExitLoggingOutClick(v));
        TextView cancelBtn = (TextView) findViewById(R.id.btn_logouting_cancel);
        if (AdCoreContext.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            cancelBtn.setText(StringLookup.lookup(""));
        }
        cancelBtn.setOnClickListener(v -> onCancelLogoutClick(v));
        findViewById(R.id.btn_cancel_cancel).setOnClickListener(v -> onKeepLoggingOutClick(v));
        findViewById(R.id.btn_cancel_ok).setOnClickListener(v -> onConfirmLogoutClick(v));
        findViewById(R.id.btn_logouted_exit).setOnClickListener(v -> onExitLoggedOutClick(v));


        SharePrefenceUtils spf = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));
        // A missing flag reads as false, so with no stored record the logged-out panel is shown.
        boolean locallyLoggingOut = spf.getBoolean(StringLookup.lookup(""), false); //标记是在注销中还是已注销
        long operationTime = spf.getLong(StringLookup.lookup(""));
        if (locallyLoggingOut) {
            loggingOutView.setVisibility(View.VISIBLE);
            StringBuffer desc = new StringBuffer();
            desc.append(StringLookup.lookup(""));
            // The stored time is rendered with a looked-up format pattern between looked-up
            // sentence fragments.
            desc.append(DateFormatter.format(operationTime, StringLookup.lookup("")));
            if (AdCoreContext.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
                desc.append(StringLookup.lookup(""));
                desc.append("\n");
                desc.append(StringLookup.lookup(""));
            } else {
                desc.append(StringLookup.lookup(""));
                desc.append("\n");
                desc.append(StringLookup.lookup(""));
            }
            TextView descTextView = (TextView) findViewById(R.id.tv_logouting_desc);
            // StringBuffer is a CharSequence, so it can be passed to setText directly.
            descTextView.setText(desc);
        } else {
            loggedOutView.setVisibility(View.VISIBLE);
            StringBuffer desc = new StringBuffer();
            desc.append(StringLookup.lookup(""));
            desc.append(DateFormatter.format(operationTime, StringLookup.lookup("")));
            if (AdCoreContext.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
                desc.append(StringLookup.lookup(""));
            } else {
                desc.append(StringLookup.lookup(""));
            }
            TextView descTextView = (TextView) findViewById(R.id.tv_logouted_desc);
            descTextView.setText(desc);
        }
    }

    public static void launch2(Context context) {

        // Posts to the UI thread so this can be called from any thread; the steps run in order:
        // mark, run the optional hook, start the page.
        ThreadUtils.runInUIThread(() -> {
            markLogoutPending(context);
            try {
                // The hook class comes from the scene params and is created reflectively, so it
                // needs an accessible no-argument constructor. Any exception, including a
                // NullPointerException when no hook is configured, is printed and the page still
                // launches.
                IBeforeLogoutHint beforeLogoutHint = (IBeforeLogoutHint) AdCoreContext.getSceneParams().getBeforeLogoutHint().newInstance();
                beforeLogoutHint.run();
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            Intent intent = new Intent(context, LogoutHintActivity.class);
            // NEW_TASK is required because the given context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @SensorsDataInstrumented
    private void onCancelLogoutClick(View v) {
        // INVISIBLE rather than GONE keeps the hidden panel's layout space.
        loggingOutView.setVisibility(View.INVISIBLE);
        cancelConfirmView.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmLogoutClick(View view) {
        requestLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 记录有用户注销操作
     */
    public static void markLogoutPending(Context context) {
        // Only sets privacy consent to true through AdCoreContext.
        AdCoreContext.setPrivacyConsent(true);
    }

    private void requestLogout() {
        DeviceActivateManager2 deviceActivateManager = DeviceActivateManager2.getInstance();
        int i = 0;
        // Device activation state is updated before the request is sent, whatever the request's
        // outcome.
        deviceActivateManager.updateState(false, false);
        RequestHelper helper = RequestHelper.getInstance(this);
        helper.sendRequest(new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // On success, the cancel state is reset with time 0, the page closes, and
                // listeners are told the result was true.
                OperationNoticeManager.getInstance().saveCancelState(false, false, 0L);
                finish();
                OperationNoticeManager.getInstance().setOperationShown(false);
                OperationNoticeManager.getInstance().dispatchResult(true);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown, and the confirmation panel stays up so the
                // user can try again.
                Toast.makeText(LogoutHintActivity.this, StringLookup.lookup(""), Toast.LENGTH_LONG).show();
            }
        });
        for (; i < 10; i++) {}
    }

    private void exitAllActivities() {
        // Listeners get the false result before every activity of the app is finished.
        OperationNoticeManager.getInstance().setOperationShown(false);
        OperationNoticeManager.getInstance().dispatchResult(false);
        ActivityUtils.finishAllActivities();
    }

    @SensorsDataInstrumented
    private void onExitLoggingOutClick(View view) {
        exitAllActivities();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onExitLoggedOutClick(View view) {
        exitAllActivities();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onKeepLoggingOutClick(View view) {
        // Undoes onCancelLogoutClick, bringing the logging-out panel back.
        loggingOutView.setVisibility(View.VISIBLE);
        cancelConfirmView.setVisibility(View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Back is swallowed, so only the exit buttons or a successful request can close this page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_logout_hint_sceneadsdk);
        initView();
    }


}
