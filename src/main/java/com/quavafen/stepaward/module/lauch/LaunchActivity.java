/*
 * Drives start-up through an ActivationFlow field created with the activity, whose callbacks open
 * the home screen after agreement and load the launch splash ad into this screen's container.
 */
package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.router.Router;
import com.quavafen.stepaward.AppConfigProvider;
import com.quavafen.stepaward.R;

import unnamed.ActivationFlow;
import unnamed.FlowAdHelper;

/**
 * The launcher screen: runs the launch flow (privacy terms, activation, config, switches), which
 * ends on the main screen. The notification and shortcut extras go on to the main screen.
 */
public class LaunchActivity extends AppCompatActivity {

    /**
     * Created at construction but started only in onCreate, once the layout exists.
     */
    private final ActivationFlow flow = new ActivationFlow() {
        @Override
        public void onAgreementResult(boolean agreed) {
            // Review mode: the flow leaves opening the home screen to the launch screen.
            if (agreed) {
                // Opens home with the current bucket id and value, then ends the launch; a refused
                // agreement does nothing here.
                Router.getInstance().getHomeService().openHome(BucketManager.getBucketId(),
                        BucketManager.getInstance().getBucketValue());
                Router.getInstance().getHomeService().finishLaunch();
            }
        }

        @Override
        public void loadAd() {
            // the flow goes on to the main screen by itself: the splash's end adds nothing
            FlowAdHelper.splash(LaunchActivity.this, AppConfigProvider.launchSplashPosition(),
                    findViewById(R.id.fl_launch_ad_container), shown -> null).load();
        }
    };

    /** Starts the launch screen from outside an activity (LaunchActivityStartAction). */
    public static void access$6000() {
        // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity,
        // starts it.
        Intent intent = new Intent(Utils.getApp(), LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Starts after setContentView, since loadAd looks up fl_launch_ad_container in this
        // layout.
        flow.start(this);
    }
}
