/*
 * Test screen that loads and shows one ad for a position ID passed in by start. onCreate reads
 * that ID, shows it, and builds an AdWorker aimed at the layout's ad container, with a listener.
 * reloadAd then starts loading. The listener shows the ad and the worker's logs once loaded, shows
 * the logs on failure, and closes the screen when the ad is closed. onDestroy releases the worker.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringLookup;

public class SplashTestActivity extends AppCompatActivity {

    public static void start(Context context, String adPositionId) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        // The extra key must match the lookup in onCreate, or the position ID arrives as null.
        intent.putExtra(StringLookup.lookup(""), adPositionId);
        context.startActivity(intent);
    }

    private AdWorker adWorker;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_splash_test);

        messageView = findViewById(R.id.debug_message);

        TextView adNum = findViewById(R.id.test_ad_num);
        String adPositionId = getIntent().getStringExtra(StringLookup.lookup(""));
        adNum.setText(StringLookup.lookup("") + adPositionId);

        FrameLayout adContainer = findViewById(R.id.fl_ad_container);

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The worker gets the FrameLayout from the layout as the container to show the ad in.
        adWorkerParams.setBannerContainer(adContainer);
        SceneAdRequest adRequest = new SceneAdRequest(adPositionId);

        adWorker = new AdWorker(this, adRequest, adWorkerParams, new InteractionAdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SplashTestActivity.this.finish();
            }

            @Override
            public void onAdLoaded() {
                // The null checks cover callbacks that arrive after onDestroy has cleared
                // adWorker.
                if (adWorker != null) {
                    adWorker.showDefault(SplashTestActivity.this);
                    messageView.setText(adWorker.getLogs());
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                if (adWorker != null) {
                    messageView.setText(adWorker.getLogs());
                }
            }
        });
        // Called only after the field is assigned, so the listener's callbacks see a non-null
        // adWorker.
        adWorker.reloadAd();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // Released asynchronously, then dropped so later callbacks skip their work.
            adWorker.destroyAsync();
            adWorker = null;
        }
    }
}
