package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {
    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }
    private Runnable onAgree;
    private Runnable onDisagree;

    public static void show2(Activity context, Runnable onAgree, Runnable onDisagree) {
        BackPrivacyAgreementAuthorizeDialog dialog = new BackPrivacyAgreementAuthorizeDialog(context);
        dialog.showWithCallbacks(onAgree, onDisagree);
        if (Build.BRAND.equals("noah")) {
            for (int i = 0; i < 10; i++) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                    break;
                }
            }
        }
    }



    @Override
    protected int getLayoutResource() {
        for (int i = 0; i < 10; i++) {

        }
        return R.layout.dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(v -> {
            PrivacyReporter.reportIntPair(5,1);
            new PrivacyAgreementAgainDialog(v.getContext(),6).showWithCallbacks(() -> {
                        dismissNoAnimation();
                        if (onAgree != null) {
                            onAgree.run();
                        }
                        if (Build.BRAND.equals("noah")) {
                            for (int i = 0; i < 10; i++) {
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                    break;
                                }
                            }
                        }
                    },
                    () -> {
                        if (onDisagree != null) {
                            onDisagree.run();
                        }
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            int a = 100;
            if (Math.floorDiv(a + 2, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        });
        findViewById(R.id.disagree).setOnClickListener(v -> {
            PrivacyReporter.reportIntPair(5,2);
            dismissNoAnimation();
            if (onDisagree != null) {
                onDisagree.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
    }

    public void showWithCallbacks(Runnable onAgree, Runnable onDisagree) {
        this.onAgree=onAgree;
        this.onDisagree=onDisagree;
        show();
        PrivacyReporter.reportPrivacyCategory(5);
        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
