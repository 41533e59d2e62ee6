/*
 * Lets the user type a traffic number in a full-width dialog at the bottom of the screen. The
 * caller must call setListener and setTypeAndValue before the dialog is shown. type picks the
 * title and unit text, value fills the input, and the listener gets the typed text and the type on
 * confirm. If the view is created without a listener, the dialog closes itself at once. Cancel
 * dismisses the dialog, and confirming with an empty field shows a toast instead of calling the
 * listener.
 */
package com.zensaza.traffic.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringLookup;

/**
 * 流量数值设置dialog，按 type 切换标题和单位
 *
 */
public class TrafficSettingDialog extends DialogFragment {

    private EditText trafficInput;
    private TextView confirmButton;
    private TextView cancelButton;
    private Context context;
    private TextView titleText;
    private TextView unitText;
    /**
     * Chooses the title and unit text in onViewCreated; 1, 3 and 4 have their own texts, and any
     * other value keeps the layout's defaults.
     */
    private int type;
    /**
     * Required: onViewCreated dismisses the dialog when this is null.
     */
    private OnConfirmListener listener;
    /**
     * Filled into the input as Java float text, so 0 shows as 0.0 and 2.5 as 2.5.
     */
    private float value = 0f;

    private void bindViews(@NonNull View view) {
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        trafficInput = view.findViewById(R.id.et_traffic_num);
        titleText = view.findViewById(R.id.tv_dialog_title_text);
        unitText = view.findViewById(R.id.tv_unit);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only zero-length text is rejected. Spaces or non-numeric text reach the listener
                // as typed, because the raw string is passed on unparsed.
                if (TextUtils.isEmpty(trafficInput.getText().toString())) {
                    ToastUtils.showSingleToast(context, StringLookup.decode(""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // A successful confirm does not dismiss the dialog in this handler.
                listener.onConfirm(trafficInput.getText().toString(), type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Unlike the permission dialog, back press and outside taps close this one.
        setCancelable(true);
        View rootView = inflater.inflate(R.layout.dialog_traffic_setting, container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so this size is applied to the shown window: full width,
        // with height fitted to the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) { // recreated by the system (e.g. a rotation): the caller's listener, type and value are gone
            dismiss();
            return;
        }

        bindViews(view);
        // Type 1 also changes the unit text; types 3 and 4 change only the title.
        switch (type) {
            case 3:
                titleText.setText(StringLookup.decode(""));
                break;
            case 1:
                titleText.setText(StringLookup.decode(""));
                unitText.setText(StringLookup.decode(""));
                break;
            case 4:
                titleText.setText(StringLookup.decode(""));
                break;
        }

        StringLookup.decode("");
        String testString = "" + value;
        // With saving turned off, the EditText does not put back its own saved text, so the value
        // set on the next line stands.
        trafficInput.setSaveEnabled(false);
        trafficInput.setText("" + value);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Must be called before the view is created; later calls do not change the title, unit or
     * input already shown.
     */
    public void setTypeAndValue(int type, float value) {
        this.type = type;
        this.value = value;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * This override and the ones below it first make the framework call, then forward the event to
     * the analytics fragment tracker.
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

    public interface OnConfirmListener {
        /**
         * text is the raw input string and is never empty when this dialog calls it.
         */
        void onConfirm(String text, int type);
    }
}
