/*
 * Lets bridge code drive its hosting screen: closing, back and lifecycle forwarding,
 * pull-to-refresh, reloads, the loading page and dialog, ad containers and reward views.
 */
package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 网页容器：供 JS 桥控制页面
 */
public interface IBaseWebViewContainer {

    void close();

    Activity getActivity();

    void enableOnBackPressed(boolean enabled);

    void enableOnResumeOnPause(boolean enabled);

    void enablePullToRefresh(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void enableReloadWhenLogin(boolean enabled);

    void reload();

    /**
     * Receives the page's button list as a raw string; the implementation does the parsing and
     * binding.
     */
    void setActionButtons(String rawButtonList);

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    void showRewardView(AdModuleExcitationBean bean);

    void showExitRewardView(AdModuleExcitationBean bean);

    void updateTipStatus(int tipType);
}
