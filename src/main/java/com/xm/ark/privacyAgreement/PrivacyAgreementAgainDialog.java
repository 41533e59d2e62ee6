/*
 * Shows a second confirmation dialog for the privacy agreement. The DeviceActivateManager2
 * activate status picks the layout and the linked text: status 0 uses the agreement layout and
 * fills tv_desc, any other status uses the other layout and fills tv_detail. agreementType is sent
 * with every PrivacyReporter call and also decides the disagree path. Type 2 with a non-empty
 * privacy category from AdCoreContext only dismisses the dialog. Every other case finishes all
 * activities. showWithCallbacks supplies the callbacks and shows the dialog.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.obraren.step_obraren.StringLookup;

public class PrivacyAgreementAgainDialog extends AnimationDialog {
    private Runnable onDisagree;
    private Runnable onAgree;

    /**
     * Category for reporting; for example BackPrivacyAgreementAuthorizeDialog passes 6, which
     * always takes the finish-all-activities path on disagree.
     */
    private int agreementType;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int agreementType) {
        super(context);
        this.agreementType = agreementType;
    }

    @Override
    protected int getLayoutResource() {
        // init checks the same status to choose tv_desc for status 0 and tv_detail otherwise,
        // matching these two layouts.
        if (DeviceActivateManager2.getInstance().getActivateStatus() == 0) {
            return R.layout.dialog_privacy_agreement_again_layout;
        }
        return R.layout.dialog_privacy_agreement_v_change_green_layout;
    }

    @Override
    protected void init() {
        // Back press or an outside tap cannot close the dialog; only its buttons or the close icon
        // do.
        setCancelable(false);
        if (DeviceActivateManager2.getInstance().getActivateStatus() == 0) {
            setupAgreementLinks();
        } else {
            setupDetailLinks();
        }

        TextView disagreeBtn = findViewById(R.id.disagree);
        // This is the same condition the disagree handler tests, so the label changes together
        // with what the button does.
        if (agreementType==2 && !TextUtils.isEmpty(AdCoreContext.getSceneParams().getPrivacyCategory())) {
            disagreeBtn.setText(StringLookup.lookup(""));
        } else {
            disagreeBtn.setText(StringLookup.lookup(""));
        }
        findViewById(R.id.agree).setOnClickListener(v -> {
            // Report codes per button: 1 for agree, 2 for disagree, 3 for the close icon.
            PrivacyReporter.reportIntPair(agreementType,1);
            // The dialog is dismissed before onAgree runs.
            dismissNoAnimation();
            if (onAgree != null) {
                onAgree.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.disagree).setOnClickListener(v -> {
            PrivacyReporter.reportIntPair(agreementType,2);
            // onDisagree always runs first, before either the dismissal or the finishing of every
            // activity.
            if (onDisagree != null) {
                onDisagree.run();
            }

            if (agreementType==2 && !TextUtils.isEmpty(AdCoreContext.getSceneParams().getPrivacyCategory())) {
                dismiss();
            } else {
                ActivityUtils.finishAllActivities();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The close icon only dismisses and reports; neither callback runs.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            PrivacyReporter.reportIntPair(agreementType,3);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Fills tv_desc with a plain lead piece, a clickable agreement link, a middle piece, a
     * clickable policy link and a trailing piece, all taken from StringLookup. Each link reports
     * through reportIntPairAlt with code 1 or 2 and opens its page through ISupportService.
     */
    private void setupAgreementLinks() {
        TextView textView = findViewById(R.id.tv_desc);
        // Only the lead piece is built with a null view; the link pieces pass textView to
        // SpanUtils.
        SpannableStringBuilder stringBuilder = SpanUtils.with(null)
                .append(StringLookup.lookup(""))
                .create();
        stringBuilder.append(SpanUtils.with(textView).append(StringLookup.lookup(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyReporter.reportIntPairAlt(agreementType,1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link colour is parsed on every draw; Color.parseColor throws
                        // IllegalArgumentException for a string it cannot parse.
                        ds.setColor(Color.parseColor(StringLookup.lookup("")));

                    }
                })
                .create())
                .append(StringLookup.lookup(""));
        stringBuilder.append(SpanUtils.with(textView).append(StringLookup.lookup(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyReporter.reportIntPairAlt(agreementType,2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringLookup.lookup("")));
                    }
                })
                .create())
                .append(StringLookup.lookup(""));

        // The combined builder replaces whatever text the layout gave tv_desc.
        textView.setText(stringBuilder);
    }

    /**
     * Follows the same pattern as setupAgreementLinks, but for tv_detail in the non-zero-status
     * layout, with its own strings and the same report codes 1 and 2.
     */
    private void setupDetailLinks() {
        TextView textView = findViewById(R.id.tv_detail);
        SpannableStringBuilder stringBuilder = SpanUtils.with(null)
                .append(StringLookup.lookup(""))
                .create();
        stringBuilder.append(SpanUtils.with(textView).append(StringLookup.lookup(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyReporter.reportIntPairAlt(agreementType,1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringLookup.lookup("")));
                    }
                })
                .create())
                .append(StringLookup.lookup(""));
        stringBuilder.append(SpanUtils.with(textView).append(StringLookup.lookup(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyReporter.reportIntPairAlt(agreementType,2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringLookup.lookup("")));
                    }
                })
                .create())
                .append(StringLookup.lookup(""));

        // The combined builder replaces whatever text the layout gave tv_detail.
        textView.setText(stringBuilder);
    }

    /**
     * Callbacks are stored before show(), and agreementType is reported each time the dialog is
     * shown.
     */
    public void showWithCallbacks(Runnable onAgree, Runnable onDisagree) {
        this.onAgree = onAgree;
        this.onDisagree = onDisagree;
        show();
        PrivacyReporter.reportPrivacyCategory(agreementType);
    }


}
