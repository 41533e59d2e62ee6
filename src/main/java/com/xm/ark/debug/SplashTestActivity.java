package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
        intent.putExtra(StringLookup.lookup(""), adPositionId);
        context.startActivity(intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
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
        adWorkerParams.setBannerContainer(adContainer);
        SceneAdRequest adRequest = new SceneAdRequest(adPositionId);

        adWorker = new AdWorker(this, adRequest, adWorkerParams, new InteractionAdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SplashTestActivity.this.finish();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdLoaded() {
                if (adWorker != null) {
                    adWorker.showDefault(SplashTestActivity.this);
                    messageView.setText(adWorker.getLogs());
                }
                if (67108864L> System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                if (adWorker != null) {
                    messageView.setText(adWorker.getLogs());
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        adWorker.reloadAd();
        if (67108864L> System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            adWorker.destroyAsync();
            adWorker = null;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
