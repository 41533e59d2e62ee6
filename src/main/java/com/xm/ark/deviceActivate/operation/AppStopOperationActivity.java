package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void start(Context context) {
        ThreadUtils.runInUIThread(() -> {
            Intent activityIntent = new Intent(context, AppStopOperationActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_app_stop_operation_layout);

        findViewById(R.id.operation_exit_app).setOnClickListener(v -> {
            ActivityUtils.finishAllActivities();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));
        title = sharePrefenceUtils.getString(StringLookup.lookup(""));
        detailContent = sharePrefenceUtils.getString(StringLookup.lookup(""));

        ((FakeBoldTextView) findViewById(R.id.operation_title)).setText(title);
        WebView mWebView = (WebView) findViewById(R.id.operation_detail);
        String mimeType = StringLookup.lookup("");
        String encoding = StringLookup.lookup("");
        mWebView.loadDataWithBaseURL(null, detailContent,
                mimeType, encoding, null);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onDestroy() {
        OperationNoticeManager.getInstance().setOperationShown(false);
        super.onDestroy();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
