/*
 * Full-screen page that reads a title and detail text from shared preferences, puts the title in a
 * text view, and renders the detail in a WebView. It offers a button that closes all activities.
 * Back presses are ignored, so that button is the page's own way out. When the page is destroyed,
 * it tells OperationNoticeManager that the notice is no longer shown.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.view.FakeBoldTextView;
import com.obraren.step_obraren.StringLookup;

public class AppStopOperationActivity extends BaseActivity {

    private String detailContent;
    private String title;

    /**
     * Left empty so the back key cannot dismiss the page.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Safe to call from any thread because the start is posted to the UI thread;
     * FLAG_ACTIVITY_NEW_TASK is needed because OperationNoticeManager passes the application
     * context, not an activity.
     */
    public static void start(Context context) {
        ThreadUtils.runInUIThread(() -> {
            Intent activityIntent = new Intent(context, AppStopOperationActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_app_stop_operation_layout);

        // Ends every activity tracked by ActivityUtils, not only this page, then records the click
        // for analytics.
        findViewById(R.id.operation_exit_app).setOnClickListener(v -> {
            ActivityUtils.finishAllActivities();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));
        title = sharePrefenceUtils.getString(StringLookup.lookup(""));
        detailContent = sharePrefenceUtils.getString(StringLookup.lookup(""));

        ((FakeBoldTextView) findViewById(R.id.operation_title)).setText(title);
        WebView mWebView = (WebView) findViewById(R.id.operation_detail);
        String mimeType = StringLookup.lookup("");
        String encoding = StringLookup.lookup("");
        // With a null base URL and history URL, the content is loaded with no origin of its own;
        // mimeType and encoding come from StringLookup.
        mWebView.loadDataWithBaseURL(null, detailContent,
                mimeType, encoding, null);
    }

    @Override
    protected void onDestroy() {
        // Resets the flag that showAppStopPage set, so isShown returns false once the page is
        // gone.
        OperationNoticeManager.getInstance().setOperationShown(false);
        super.onDestroy();
    }
}
