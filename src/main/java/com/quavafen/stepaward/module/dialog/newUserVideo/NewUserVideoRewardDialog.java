package com.quavafen.stepaward.module.dialog.newUserVideo;

import android.app.Activity;
import android.widget.Toast;

/**
 * The new-user video reward dialog: follows its video ad and leaves when the ad closes or fails.
 */
public class NewUserVideoRewardDialog extends Activity {
    public void onAdLoaded() {
    }

    public void onAdShowed() {
    }

    public void onVideoFinished() {
    }

    public void onRewardArrived() {
    }

    public void onAdClosed() {
        finish();
    }

    public void onAdFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
