/*
 * Shows the notification splash ad in the launch layout's container and hands over to the main
 * screen once the ad reports a result.
 */
package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.AppConfigProvider;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.ext.AdWorkerExt;

import unnamed.FlowAdHelper;

/**
 * Splash-ad screen of a start from the notification: shows the splash ad, then (when it closes or
 * fails) opens the main screen with the notification's extras.
 */
public class LaunchAdActivity extends AppCompatActivity {
    AdWorkerExt splash;

    /** Starts the splash-ad screen from outside an activity (LaunchAdStartAction). */
    public static void access$5700() {
        // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity.
        Intent intent = new Intent(Utils.getApp(), LaunchAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        splash = FlowAdHelper.splash(this, AppConfigProvider.notifySplashPosition(),
                findViewById(R.id.fl_launch_ad_container), new LaunchAdResultCallback(this));
        splash.load();
    }

    /**
     * shown is ignored: whether or not the ad was shown, the result leads to the main screen.
     */
    public void onAdResult(Boolean shown) {
        // After the first result, finish makes isFinishing true, so a second result does not open
        // the main screen again.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Copies the notification's extras only when there are some, and otherwise leaves the main
        // intent without extras.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
