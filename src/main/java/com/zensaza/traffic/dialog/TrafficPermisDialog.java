/*
 * A centred dialog that cannot be cancelled and asks the user about an app-ops permission, showing
 * one of two background-and-text variants chosen by hasPermission. When hasPermission is false,
 * the open button checks the op through AppOpsManager for this app's uid and package on API 19 and
 * above. If that op is not allowed, it starts an activity with request code 10. In every case the
 * open button then dismisses, and close only dismisses. Lifecycle hooks and clicks are forwarded
 * to the analytics helper.
 */
package com.zensaza.traffic.dialog;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

/**
 * 流量统计权限弹窗
 */
public class TrafficPermisDialog extends DialogFragment {
    private Context context;

    private ImageView backgroundImage;

    private TextView openButton;

    private ImageView closeButton;

    private TextView bottomText;

    /**
     * When true, onViewCreated shows the revoked variant and the open button skips the app-ops
     * check and just dismisses.
     */
    private boolean hasPermission;

    private void bindViews(View view) {

        backgroundImage = (ImageView) view.findViewById(R.id.iv_bg_img);
        openButton = (TextView) view.findViewById(R.id.tv_to_open);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        bottomText = (TextView) view.findViewById(R.id.tv_bottom_text);
        openButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!hasPermission) {
                    // AppOpsManager exists only from API 19, so on older devices the check is
                    // skipped and the click only dismisses.
                    if (Build.VERSION.SDK_INT >= 19) {
                        AppOpsManager appOps = (AppOpsManager) context
                                .getSystemService(StringLookup.lookup(""));
                        // checkOpNoThrow reports a mode instead of throwing SecurityException, and
                        // it uses this process's uid and package so the answer concerns this app.
                        int mode = appOps.checkOpNoThrow(StringLookup.lookup(""),
                                android.os.Process.myUid(), ContextUtil.getPackageName());
                        // Only MODE_ALLOWED counts as granted, so MODE_IGNORED, MODE_ERRORED or
                        // MODE_DEFAULT all lead to the intent below.
                        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
                        // Send the user to the settings screen when the op is not allowed yet
                        if (!granted) {
                            Intent intent = new Intent(StringLookup.lookup(""));
                            // Request code 10 marks the result so it can be told apart when it is
                            // delivered back to this fragment.
                            startActivityForResult(intent, 10);
                        }
                    }
                }
                // Runs on every path, after any launch, so the dialog is already gone when the
                // user comes back.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Uses views assigned in bindViews, so it may only be called after onViewCreated has bound
     * them.
     */
    public void showPermissionRequest() {
        backgroundImage.setImageResource(R.drawable.icon_traffic_permis_app_bg);
        bottomText.setText(StringLookup.lookup(""));
    }

    /**
     * Same precondition as showPermissionRequest: backgroundImage and bottomText must already be
     * bound.
     */
    public void showPermissionRevoked() {
        backgroundImage.setImageResource(R.drawable.icon_traffic_permiss_del_bg);
        bottomText.setText(StringLookup.lookup(""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.dialog_traffic_permission, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps do nothing, so the two buttons are the only ways to close
        // the dialog.
        setCancelable(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centred, and unlike the bottom sheets the width is left to the layout.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return view;
    }

    /**
     * No window resizing is done here, so the window keeps the size from its attributes and
     * layout.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Picks the image and bottom text once, when the view is created; later changes to
        // hasPermission do not redraw it.
        if(hasPermission){
            showPermissionRevoked();
        }else{
            showPermissionRequest();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Each remaining override calls super and then passes the event to the analytics helper.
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
