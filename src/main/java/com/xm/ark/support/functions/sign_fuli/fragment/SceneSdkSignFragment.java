/*
 * Shows a sign-in summary: onCreateView builds one TextView with a loading message, onViewCreated
 * asks SignController for a SignInfoBean and replaces the text with day and reward or a failure
 * message, and onDestroyView drops the view reference so late replies change nothing.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.controller.SignController;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

/**
 * 签到福利内容：取签到信息并显示
 */
public class SceneSdkSignFragment extends Fragment {

    private boolean isHideStatusBar;
    private String startFrom;
    private SceneAdPath adPath;
    private TextView infoView;

    public static SceneSdkSignFragment newInstance() {
        return new SceneSdkSignFragment();
    }

    /**
     * Values from these setters sit in plain fields, not in the arguments Bundle, so a fragment
     * the system recreates starts with the defaults again.
     */
    public void setIsHideStatusBar(boolean isHideStatusBar) {
        this.isHideStatusBar = isHideStatusBar;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        infoView = new TextView(inflater.getContext());
        infoView.setId(R.id.f_sign_info);
        infoView.setGravity(Gravity.CENTER);
        infoView.setTextColor(getResources().getColor(R.color.f_dialog_text));
        infoView.setText(R.string.f_sign_loading);
        return infoView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new request goes out each time the view is created, e.g. again after the fragment
        // comes back from the back stack.
        SignController.getsIns(requireContext()).getSignInfo(new ICommonRequestListener<SignInfoBean>() {
            @Override
            public void onSuccess(SignInfoBean data) {
                // The reply can arrive after the view is gone: with infoView null or isAdded
                // false, getString would fail or write to a dead view. A null bean leaves the
                // loading text in place.
                if (infoView != null && isAdded() && data != null) {
                    infoView.setText(getString(R.string.f_sign_info, data.getSignDay(), data.getReward()));
                }
            }

            @Override
            public void onFail(String msg) {
                if (infoView != null && isAdded()) {
                    infoView.setText(R.string.f_sign_failed);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        infoView = null;
    }
}
