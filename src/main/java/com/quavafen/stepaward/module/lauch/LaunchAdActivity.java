package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.router.ProviderRouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;

import unnamed.AgreementProvider;

/**
 * Splash-ad screen of a start from the notification: waits for the agreement provider's answer
 * (none registered: goes on at once), then opens the main screen with the notification's extras.
 */
public class LaunchAdActivity extends AppCompatActivity {

    /** Starts the splash-ad screen from outside an activity (LaunchAdStartAction). */
    public static void access$5700() {
        Intent intent = new Intent(Utils.getApp(), LaunchAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        AgreementProvider agreement = ProviderRouter.getInstance().getAgreementProvider();
        if (agreement != null) {
            agreement.addListener(new LaunchAdResultCallback(this));
        } else {
            onAdResult(false);
        }
    }

    public void onAdResult(Boolean shown) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
