/*
 * Shows a non-cancelable dialog that reports a compliance check result. showWithMessage stores the
 * text and then shows the dialog. On first show, onCreate sizes the window, wires both buttons to
 * dismiss, and copies the stored text into the result view. Back presses and outside touches do
 * not close it, so the ok and close buttons are the only ways out.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.common.CustomDialog;

/**
 * 合规检查弹窗
 */
public class CheckStandardDialog extends CustomDialog implements View.OnClickListener {

    /**
     * Set by showWithMessage before show() and read in onCreate. Dialog.onCreate runs only on the
     * first show of an instance, so calling showWithMessage again on a dialog that was already
     * shown does not change the displayed text.
     */
    private String message;

    public CheckStandardDialog(Context context) {
        super(context, R.layout.scenesdk_standard_auto_check_dialog);
    }

    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // 305 dp is converted to pixels for this device's density. A dim amount of 0.8 darkens the
        // content behind the dialog to 80%.
        attr.width = PxUtils.dip2px(305.0f);
        attr.dimAmount = 0.8f;
        window.setAttributes(attr);
    }

    /**
     * Left empty so the back key cannot close the dialog. Together with setCancelable(false) in
     * onCreate, only the two buttons can dismiss it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_btn) {
            dismiss();
        } else if (id == R.id.close_btn) {
            dismiss();
        }
        // Runs after the id check, so every click is tracked, including clicks on views other than
        // the two buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSize();
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        if (message != null) {
            ((TextView) findViewById(R.id.result)).setText(message);
        }
        setCancelable(false);
    }

    public void showWithMessage(String message) {
        this.message = message;
        super.show();
    }
}
