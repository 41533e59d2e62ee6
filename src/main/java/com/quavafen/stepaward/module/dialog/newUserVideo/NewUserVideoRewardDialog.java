/*
 * Loads one video ad as soon as the activity is created and shows it the moment it loads, then
 * leaves on close or failure.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.quavafen.stepaward.AppConfigProvider;
import com.xm.ark.ext.AdWorkerExt;

import unnamed.FlowAdHelper;

/**
 * The new-user video reward dialog: follows its video ad and leaves when the ad closes or fails.
 */
public class NewUserVideoRewardDialog extends Activity {
    private AdWorkerExt video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // video is assigned before load runs, so an onAdLoaded that arrives during load already
        // finds it set.
        video = FlowAdHelper.video(this, AppConfigProvider.newUserVideoPosition(), new NewUserVideoAction1(this),
                new NewUserVideoAction2(this), new NewUserVideoAction3(this), new NewUserVideoAction4(this),
                new NewUserVideoAction5(this), new NewUserVideoStringAction(this));
        video.load();
    }

    public void onAdLoaded() {
        video.show(this);
    }

    /**
     * Showing, finishing and reward callbacks do nothing here; only close and failure end the
     * activity.
     */
    public void onAdShowed() {
    }

    public void onVideoFinished() {
    }

    public void onRewardArrived() {
    }

    public void onAdClosed() {
        finish();
    }

    /**
     * A failure toasts the ad's message and finishes, so nothing stays open after a failed ad.
     */
    public void onAdFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
