/*
 * Opens a screen that loads and shows one ad for a position id passed in the launching intent, and
 * prints the ad worker's logs under it. The static start method puts the id into the intent;
 * onCreate reads it back, shows it in a label, and builds an AdWorker that renders into the
 * layout's ad container. The worker's listener shows the ad on load and copies its logs into the
 * debug text on load or failure. onDestroy releases the worker and clears the field, which the
 * listener's null checks rely on.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringLookup;

public class FeedTestDialogActivity extends AppCompatActivity {

    /**
     * The extra key here and the one read in onCreate come from the same lookup call, so the id
     * survives the trip.
     */
    public static void start(Context context, String posId) {
        Intent starter = new Intent(context, FeedTestDialogActivity.class);
        starter.putExtra(StringLookup.lookup(""), posId);
        context.startActivity(starter);
    }

    private TextView debugMessageView;
    private AdWorker adWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_feed_test_dialog);

        debugMessageView = findViewById(R.id.debug_message);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);

        TextView adNumView = findViewById(R.id.test_ad_num);
        String posId = getIntent().getStringExtra(StringLookup.lookup(""));
        // If the intent carries no id, posId is null and string concatenation appends the text
        // "null" to the label.
        adNumView.setText(StringLookup.lookup("") + posId);

        FrameLayout adContainer = findViewById(R.id.fl_ad_container);

// 创建模块请求对象
        SceneAdRequest sceneAdRequest = new SceneAdRequest(posId);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The ad is rendered into this container when showDefault runs in onAdLoaded.
        adWorkerParams.setBannerContainer(adContainer);
        // adWorker is still null while this constructor runs and again after onDestroy, so the
        // null checks make callbacks at those times do nothing.
        adWorker = new AdWorker(this, sceneAdRequest, adWorkerParams, new InteractionAdListener() {
            @Override
            public void onAdLoaded() {
                if (adWorker != null) {
                    adWorker.showDefault(FeedTestDialogActivity.this);
                    // The logs are read after showDefault, so they include whatever the worker
                    // recorded while showing.
                    debugMessageView.setText(adWorker.getLogs());
                }
}

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                if (adWorker != null) {
                    debugMessageView.setText(adWorker.getLogs());
                }
}
            @Override
            public void onAdClosed() {
                super.onAdClosed();
}

            @Override
            public void onAdShowed() {
                super.onAdShowed();
}
        });
        // The worker is prepared before reloadAd starts the load, and trackMGet follows it; this
        // order is kept as written.
        adWorker.trackMPrepare();
        adWorker.reloadAd();
        adWorker.trackMGet();
    
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // The field is cleared after destroyAsync so listener callbacks that run later skip
            // their work.
            adWorker.destroyAsync();
            adWorker = null;
        }
}

    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        finish();
        // The click is reported after finish has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
}
}
