/*
 * Shows a non-cancelable dialog with a fixed layout: a title, an optional HTML detail, and a
 * description line that ends in a clickable privacy-policy link. It can be closed only through the
 * iv_close button. Each show is reported as privacy category 3, and a click on the policy link is
 * reported with the same first value, 3.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

public class PrivacyAgreementVChangeDialog extends AnimationDialog {

    protected PrivacyAgreementVChangeDialog(Context context) {
        super(context);
    }

    /**
     * Rendered with Html.fromHtml only when non-empty; otherwise tv_detail keeps whatever the
     * layout provides.
     */
    private String detailHtml;


    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvUserAgreement = findViewById(R.id.tv_title);
        tvUserAgreement.setText(StringLookup.lookup(""));
        if (!TextUtils.isEmpty(detailHtml)) {
            TextView tvDetail = findViewById(R.id.tv_detail);
            tvDetail.setText(Html.fromHtml(detailHtml));
        }
        // A plain lead-in built without a view, followed by a link segment bound to tvDesc so its
        // click span applies there.
        SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null).append(StringLookup.lookup("")).create();
        spannableStringBuilder.append(SpanUtils.with(tvDesc)
                .append(StringLookup.lookup(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link color comes from a looked-up string; Color.parseColor throws if
                        // that string is not a valid color.
                        ds.setColor(Color.parseColor(StringLookup.lookup("")));
                    }

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        // The policy click reports (3, 2); the main consent dialog's policy link
                        // reports (1, 2).
                        PrivacyReporter.reportIntPairAlt(3, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }).create());
        tvDesc.setText(spannableStringBuilder);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void show() {
        // Reports only after super.show(), so category 3 is recorded only on the path that shows
        // the dialog.
        super.show();
        PrivacyReporter.reportPrivacyCategory(3);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
