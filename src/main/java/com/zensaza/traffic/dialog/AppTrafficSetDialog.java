/*
 * A dialog anchored to the bottom of the screen that shows one app's icon and label and lets the
 * user type a number for that app. The caller hands in the app bean and a listener before showing
 * it. onViewCreated binds the views, then fills the icon and title from the bean's ApplicationInfo
 * through the package manager. Confirm passes the typed text and the same bean back to the
 * listener without closing the dialog, while cancel only dismisses. Each lifecycle hook and click
 * also reports to the analytics helper.
 */
package com.zensaza.traffic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringLookup;

/**
 * 应用流量独立设置弹窗
 */
public class AppTrafficSetDialog extends DialogFragment {

    /**
     * Captured from the inflater in onCreateView and used later for Glide, the package manager and
     * the toast, so it is only valid once the view exists.
     */
    private Context context;

    private ImageView appIcon;

    private EditText trafficNumInput;

    private TextView cancelButton;

    private TextView confirmButton;

    private TextView titleText;

    /**
     * Supplied through setListener and not saved in instance state, so it must be set before the
     * dialog is shown.
     */
    private AppTrafficSetListener listener;

    /**
     * Read in onViewCreated for the icon and label, and returned unchanged to the listener on
     * confirm.
     */
    private ApplicationPackAgeBean appInfo;

    /**
     * Needs the inflated layout, so it runs from onViewCreated, and only after the null check
     * there, so no handlers are attached to a dialog that is being dismissed.
     */
    private void bindViews(View view) {
        appIcon = (ImageView) view.findViewById(R.id.iv_app_img);
        titleText = (TextView) view.findViewById(R.id.tv_title_text);
        trafficNumInput = (EditText) view.findViewById(R.id.et_traffic_num);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only exactly empty text is rejected: spaces or non-numeric text reach the
                // listener, which must do its own parsing.
                if (trafficNumInput.getText().toString().equals("")) {
                    ToastUtils2.showToast(context, StringLookup.lookup(""));
                    // The click is tracked on the rejected path as well, because the early return
                    // skips the call below.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The dialog stays open after confirming, so the listener is responsible for
                // dismissing it.
                listener.onConfirm(trafficNumInput.getText().toString(), appInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.dialog_app_traffic_set, container, false);
        // A transparent window background lets only the layout's own drawing show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps can close this dialog.
        setCancelable(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with full width makes the dialog sit as a sheet along the screen's bottom
        // edge.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart shows the window: full width, with the height wrapping the
        // content so the sheet is only as tall as its layout.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (appInfo == null) { // recreated by the system (e.g. a rotation): the caller's app and listener are gone
            dismiss();
            return;
        }
        bindViews(view);
        // The icon is loaded as a Drawable from the package manager, and Glide only places it into
        // the ImageView.
        Glide.with(context)
                .load(appInfo.getPackageInfo().applicationInfo.loadIcon(context.getPackageManager()))
                .into(appIcon);
        titleText.setText(appInfo.getPackageInfo().applicationInfo.loadLabel(context.getPackageManager()));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * inputNum is the raw, non-empty text from the field, and appInfo is the bean passed to
     * setAppInfo.
     */
    public interface AppTrafficSetListener {
        void onConfirm(String inputNum,ApplicationPackAgeBean appInfo);
    }

    public void setListener(AppTrafficSetListener listener) {
        this.listener = listener;
    }

    public void setAppInfo(ApplicationPackAgeBean appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * These overrides call super first and then forward the hidden, pause, resume and visibility
     * changes to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
