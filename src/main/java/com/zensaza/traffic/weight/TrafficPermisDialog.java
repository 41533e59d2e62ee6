/*
 * Shows a centered dialog that cannot be cancelled by back press, in one of two looks chosen by
 * deleteMode. The mode must be set before the view is created, because onViewCreated reads it to
 * pick the background image and bottom text. Outside delete mode, the open button checks an app-op
 * for this app's uid and package, and if it is not allowed, launches an activity for the intent
 * built there. Both buttons then dismiss the dialog, and each click and lifecycle callback is also
 * reported to the Sensors analytics tracker.
 */
package com.zensaza.traffic.weight;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.umeng.socialize.utils.ContextUtil;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringLookup;

public class TrafficPermisDialog extends DialogFragment {
    private ImageView backgroundImage;
    private TextView openButton;
    private ImageView closeButton;
    private TextView bottomText;
    /**
     * When true, the dialog shows the delete look, and the open button skips the check and only
     * closes.
     */
    private boolean deleteMode = false;
    /**
     * Taken from the inflater in onCreateView; the open button needs it to reach AppOpsManager.
     */
    private Context context;
    private Activity activity;

    /**
     * The fragment manager uses the no-argument constructor when it recreates the dialog, and
     * deleteMode is then back to false.
     */
    public TrafficPermisDialog() {
    }

    public TrafficPermisDialog(Activity activity) {
        this.activity = activity;
    }

    private void bindViews(View view) {
        backgroundImage = view.findViewById(R.id.iv_bg_img);
        openButton = view.findViewById(R.id.tv_to_open);
        closeButton = view.findViewById(R.id.iv_close);
        bottomText = view.findViewById(R.id.tv_bottom_text);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!deleteMode) {
                    // 低于 KITKAT 时不跳转授权页
                    boolean hasPermission = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringLookup.decode(""));
                        // checkOpNoThrow returns a mode instead of throwing. Any mode other than
                        // MODE_ALLOWED, such as ignored, errored or default, counts as not
                        // granted.
                        int mode = appOps.checkOpNoThrow(StringLookup.decode(""), android.os.Process.myUid(), ContextUtil.getPackageName());
                        hasPermission = (mode == AppOpsManager.MODE_ALLOWED);
                    }

                    if (!hasPermission) {
                        Intent intent = new Intent(StringLookup.decode(""));
                        // The launch goes through the fragment with request code 10.
                        startActivityForResult(intent, 10);
                    }
                }

                // Runs on every tap, whether the op was granted or not, and in delete mode too.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View rootView = inflater.inflate(R.layout.dialog_traffic_permission, container, false);
        // A transparent window background lets only the layout's own image and shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back press and outside taps do not close this dialog; only the two buttons do.
        setCancelable(false);


        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first, because both show methods write to views it finds.
        bindViews(view);
        if (deleteMode) {
            showDeleteState();
        } else {
            showAppState();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Public, but it writes to views that exist only after bindViews, so calling it before the
     * view is created fails with a NullPointerException.
     */
    public void showDeleteState() {
        backgroundImage.setImageResource(R.mipmap.icon_traffic_permiss_del_bg);
        bottomText.setText(StringLookup.decode(""));
    }

    public void showAppState() {
        backgroundImage.setImageResource(R.mipmap.icon_traffic_permis_app_bg);
        bottomText.setText(StringLookup.decode(""));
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

}
