/*
 * Shows a non-cancelable privacy dialog whose agree button does not accept at once but opens a
 * PrivacyAgreementAgainDialog with type 6. Only agreeing in that second dialog dismisses this one
 * and runs onAgree. Disagreeing on either dialog runs onDisagree. Showing the dialog and each
 * button press are reported through PrivacyReporter under category 5.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {
    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }
    /**
     * Set by showWithCallbacks; either may be null and is then skipped.
     */
    private Runnable onAgree;
    private Runnable onDisagree;

    public static void show2(Activity context, Runnable onAgree, Runnable onDisagree) {
        BackPrivacyAgreementAuthorizeDialog dialog = new BackPrivacyAgreementAuthorizeDialog(context);
        dialog.showWithCallbacks(onAgree, onDisagree);
    }



    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void init() {
        // Back press or an outside tap cannot close the dialog, so the user must press a button.
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(v -> {
            // Pair (5,1) marks an agree press; (5,2) below marks a disagree press.
            PrivacyReporter.reportIntPair(5,1);
            // This dialog stays open underneath. Its disagree path runs onDisagree and, because
            // the type is 6 rather than 2, then finishes every activity.
            new PrivacyAgreementAgainDialog(v.getContext(),6).showWithCallbacks(() -> {
                        dismissNoAnimation();
                        if (onAgree != null) {
                            onAgree.run();
                        }
                    },
                    () -> {
                        if (onDisagree != null) {
                            onDisagree.run();
                        }
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.disagree).setOnClickListener(v -> {
            PrivacyReporter.reportIntPair(5,2);
            dismissNoAnimation();
            if (onDisagree != null) {
                onDisagree.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Callbacks are stored before show() so they are in place before any button can be pressed.
     */
    public void showWithCallbacks(Runnable onAgree, Runnable onDisagree) {
        this.onAgree=onAgree;
        this.onDisagree=onDisagree;
        show();
        PrivacyReporter.reportPrivacyCategory(5);
    }
}
