/*
 * A dialog anchored to the bottom of the screen for editing one numeric setting, identified by an
 * int type. The caller must call setTypeAndValue and setListener before showing it. onViewCreated
 * binds the views, picks the title (and, for type 1, the unit label) by type, and pre-fills the
 * input with the float value. Confirm passes the non-empty raw text and the type back to the
 * listener without dismissing, while cancel dismisses. Lifecycle hooks and clicks are forwarded to
 * the analytics helper.
 */
package com.zensaza.traffic.dialog;

import android.content.Context;
import android.graphics.Color;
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
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringLookup;

public class TrafficSettingDialog extends DialogFragment {

    private Context context;
    /**
     * Selects the labels in onViewCreated: 1, 3 and 4 set texts, and any other value keeps the
     * layout's own title and unit.
     */
    private int type;
    /**
     * Pre-filled into the input; with the default of 0f the field shows "0.0".
     */
    private float value = 0f;
    private TextView cancelButton;
    private TextView confirmButton;
    private EditText trafficNumInput;
    private TextView titleText;
    private TrafficSettingListener listener;
    private TextView unitText;

    private void bindViews(View view) {

        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        trafficNumInput = (EditText) view.findViewById(R.id.et_traffic_num);
        titleText = (TextView) view.findViewById(R.id.tv_dialog_title_text);
        unitText = (TextView) view.findViewById(R.id.tv_unit);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // TextUtils.isEmpty treats both null and "" as empty, while whitespace-only or
                // non-numeric text still reaches the listener.
                if (TextUtils.isEmpty(trafficNumInput.getText().toString())) {
                    ToastUtils2.showToast(context, StringLookup.lookup(""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The type is returned so that one listener can tell which setting the text is
                // for, and closing the dialog is left to the listener.
                listener.onConfirm(trafficNumInput.getText().toString(), type);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        // Both the window background and the attributes below act on the dialog window, not the
        // inflated view, so their order relative to inflate does not matter.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        View view = inflater.inflate(R.layout.dialog_traffic_setting, container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after the dialog is shown: full width, with the height wrapping the layout.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // Type 1 sets both the title and the unit, while types 3 and 4 set only the title.
        switch (type) {
            case 1:
                titleText.setText(StringLookup.lookup(""));
                unitText.setText(StringLookup.lookup(""));
                break;
            case 3:
                titleText.setText(StringLookup.lookup(""));
                break;
            case 4:
                titleText.setText(StringLookup.lookup(""));
                break;
        }
        String val = StringLookup.lookup("");
        val += value;
        // Turning off state saving stops the EditText from restoring its own earlier text over the
        // prefill, so the field always starts from value.
        trafficNumInput.setSaveEnabled(false);
        // Float-to-string conversion gives, for example, 5f as "5.0", 0.5f as "0.5", and 1e7f as
        // "1.0E7", and that text is what the user edits.
        trafficNumInput.setText(value + "");
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Must be called before show, because onViewCreated reads both fields once to fill the labels
     * and the input.
     */
    public void setTypeAndValue(int type, float value) {
        this.type = type;
        this.value = value;
    }

    public void setListener(TrafficSettingListener listener) {
        this.listener = listener;
    }

    public interface TrafficSettingListener {
        /**
         * input is the raw, non-empty field text and type is the value given to setTypeAndValue,
         * so any parsing happens in the caller.
         */
        void onConfirm(String input, int type);
    }

    /**
     * This override and the ones after it call super and then report the hidden, pause, resume and
     * visibility changes to the analytics helper.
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
