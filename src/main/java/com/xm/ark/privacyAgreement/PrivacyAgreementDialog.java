/*
 * Shows a non-cancelable privacy consent dialog whose layout and text binding both depend on the
 * style type from DeviceActivateManager2. Callers use showWithCallbacks, which stores the agree
 * and refuse runnables and then shows the dialog; init then binds the text and wires the agree and
 * disagree buttons. Both agreement paths, the agree button and the confirm path of the follow-up
 * PrivacyAgreementAgainDialog, end in dispatchAgreement. That method runs agreeCallback either at
 * once or after a one-second UI-thread delay, depending on the channel. Refusal happens only
 * through the follow-up dialog's second runnable, and each show and click is reported through
 * PrivacyReporter and DotGlobalClient.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreContext;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import unnamed.DotGlobalClient;

public class PrivacyAgreementDialog extends AnimationDialog {

    /**
     * Both fields are set only in showWithCallbacks and may be null, so every place that runs them
     * checks for null first.
     */
    private Runnable refuseCallback;
    private Runnable agreeCallback;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Used when the style type is not 0. It fills tv_title and tv_detail, and the detail text
     * comes from buildAgreementText with a looked-up color string for the links.
     */
    private void bindSimpleText() {
    String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
    TextView tvTitle = findViewById(R.id.tv_title);
    tvTitle.setText(StringLookup.lookup(""));

    TextView tvDetail = findViewById(R.id.tv_detail);

    tvDetail.setText(buildAgreementText(tvDetail, StringLookup.lookup("")));

}

/**
 * Used when the style type is 0. It fills the same title and detail as bindSimpleText and also
 * sets tv_desc; the view called tvUserAgreement is actually tv_title.
 */
private void bindFullText() {
    TextView tvDesc = findViewById(R.id.tv_desc);
    String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
    TextView tvUserAgreement = findViewById(R.id.tv_title);
    tvUserAgreement.setText(StringLookup.lookup(""));

    TextView tvDetail = findViewById(R.id.tv_detail);
    tvDetail.setText(buildAgreementText(tvDetail, StringLookup.lookup("")));

    tvDesc.setText(StringLookup.lookup(""));
}

/**
 * Picks how agreeCallback runs. Special channels are delayed, then channels in the scene's delay
 * list are delayed, and everything else runs at once. For example, with the list ["a","b"] and
 * channel "b", the callback runs after 1000 ms.
 */
private void dispatchAgreement() {
    if (ChannelChecks.isSpecialChannel()) {
        runDelayedCallback();
        return;
    }
    // A null list skips the loop, and the callback runs immediately.
    List<String> privacyDelayCallbackChannels = AdCoreContext.getSceneParams().getPrivacyDelayCallbackChannels();
    String channel = AdCoreContext.getChannelName();
    if (privacyDelayCallbackChannels != null) {
        for (String privacyDelayCallbackChannel : privacyDelayCallbackChannels) {
            if (privacyDelayCallbackChannel.equals(channel)) {
                runDelayedCallback();
                return;
            }
        }
    }
    // If no agree callback was supplied, agreeing only closes the dialog.
    if (agreeCallback != null) {
        agreeCallback.run();
    }
}

/**
 * 设置隐私政策协议文案
 */
private CharSequence buildAgreementText(TextView textView, String color) {
    // Assembles the text in order: an app-name sentence, an optional company sentence, optional
    // cached agreement content, then the user-agreement and privacy-policy links with their
    // surrounding fragments.
    String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
    MMKV mmkvHelper = MmkvHelper.getInstance(StringLookup.lookup(""));
    // decodeString defaults to null when the key is missing, and the isEmpty check below then
    // leaves the cached content out.
    String agreementContent = mmkvHelper.decodeString(StringLookup.lookup(""), null);

    // Plain segments are built with a null view; only the clickable segments below are tied to the
    // text view.
    SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
            .append(StringLookup.lookup("") + appName + StringLookup.lookup(""))
            .create();
    // The company sentence is added only when a company name is configured; the format receives
    // the app name first and the company name second.
    if (!TextUtils.isEmpty(AdCoreContext.getSceneParams().getCompanyName())) {
        spannableStringBuilder.append(String.format(StringLookup.lookup(""),
                appName, AdCoreContext.getSceneParams().getCompanyName()));
    }
    if (!TextUtils.isEmpty(agreementContent)) {
        // A newline follows the cached content so the next fragment starts on its own line.
        spannableStringBuilder.append(agreementContent).append("\n");
    }
    spannableStringBuilder.append(StringLookup.lookup(""));

    // The first link opens the user agreement page through ISupportService.
    spannableStringBuilder.append(SpanUtils.with(textView)
            .append(StringLookup.lookup(""))
            .setClickSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Color.parseColor throws IllegalArgumentException if the supplied color
                    // string cannot be parsed.
                    ds.setColor(Color.parseColor(color));
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    final int OPERATE_USER = 1;
                    // Reports (1, 1) for the user-agreement link; the policy link below reports
                    // (1, 2).
                    PrivacyReporter.reportIntPairAlt(OPERATE_USER, OPERATE_USER);
                    ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }).create());

    // The policy link sits between two looked-up fragments, and a final fragment closes the text.
    spannableStringBuilder.append(StringLookup.lookup(""))
            .append(SpanUtils.with(textView)
                    .append(StringLookup.lookup(""))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor(color));
                        }

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View widget) {
                            final int OPERATE_USER = 1;
                            final int OPERATE_POLICY = 2;
                            PrivacyReporter.reportIntPairAlt(OPERATE_USER, OPERATE_POLICY);
                            ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    }).create()).append(StringLookup.lookup(""));
    spannableStringBuilder.append(StringLookup.lookup(""));

    return spannableStringBuilder;
}

@Override
protected int getLayoutResource() {
    // Style type 0 selects the default layout and any other value selects the green one; init uses
    // the same check to choose a binder, so the two must stay aligned.
    final int styleType = DeviceActivateManager2.getInstance().getStyleType();
    if (styleType == 0) {
        return R.layout.dialog_privacy_agreement_layout;
    } else {
        return R.layout.dialog_privacy_agreement_green_layout;
    }
}

@SuppressLint("")
@Override
protected void init() {
    // Not cancelable, so only the agree button or the follow-up dialog can close it.
    setCancelable(false);
    if (DeviceActivateManager2.getInstance().getStyleType() == 0) {
        bindFullText();
    } else {
        bindSimpleText();
    }
    findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            final int AGREE = 1;
            PrivacyReporter.reportIntPair(1, AGREE);
            DotGlobalClient.getInstance().trackEvent(StringLookup.lookup(""),
                    StringLookup.lookup(""),
                    DeviceActivateManager2.getInstance().getDeviceId());
            // The dialog is dismissed before dispatchAgreement, so it is gone before agreeCallback
            // runs, even when there is no delay.
            dismissNoAnimation();
            dispatchAgreement();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    });

    // Disagree does not close this dialog. It opens a follow-up dialog of type 2: its first
    // runnable completes agreement like the agree button, and its second refuses.
    findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            final int DISAGREE = 2;
            PrivacyReporter.reportIntPair(1, DISAGREE);
            DotGlobalClient.getInstance().trackEvent(StringLookup.lookup(""),
                    StringLookup.lookup(""),
                    DeviceActivateManager2.getInstance().getDeviceId());
            new PrivacyAgreementAgainDialog(v.getContext(), 2)
                    .showWithCallbacks(new Runnable() {
                                           @Override
                                           public void run() {
                                               DotGlobalClient.getInstance().trackEvent(StringLookup.lookup(""),
                                                       StringLookup.lookup(""),
                                                       DeviceActivateManager2.getInstance().getDeviceId());
                                               dismissNoAnimation();
                                               dispatchAgreement();
                                           }
                                       }, new Runnable() {
                                           @Override
                                           public void run() {
                                               DotGlobalClient.getInstance().trackEvent(StringLookup.lookup(""),
                                                       StringLookup.lookup(""),
                                                       DeviceActivateManager2.getInstance().getDeviceId());
                                               // refuseCallback runs before this dialog is
                                               // dismissed.
                                               if (refuseCallback != null) {
                                                   refuseCallback.run();
                                               }
                                               dismiss();
                                           }
                                       }
                    );
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    });
}

/**
 * 显示弹窗并设置同意与拒绝回调
 */
public void showWithCallbacks(Runnable agreeCallback, Runnable refuseCallback) {
    // The callbacks are read only when a button is clicked, so they must be stored before show
    // makes the buttons reachable.
    this.agreeCallback = agreeCallback;
    this.refuseCallback = refuseCallback;
    show();

    final int showType = 1;
    // Category 1 marks this dialog being shown; the version-change dialog reports 3.
    PrivacyReporter.reportPrivacyCategory(showType);
    DotGlobalClient.getInstance().trackEvent(StringLookup.lookup(""), null, DeviceActivateManager2.getInstance().getDeviceId());
}

private void runDelayedCallback() {
    // agreeCallback is read when the delayed task runs, not when it is posted, and a null value
    // does nothing.
    ThreadUtils.runInUIThreadDelayed(new Runnable() {
        @Override
        public void run() {
            if (agreeCallback != null) {
                agreeCallback.run();
            }
        }
    }, 1000);

}


}
