/*
 * A fragment that fulfils the web view container contract without doing anything. It supplies no
 * layout, its setup hooks are empty, every container action returns immediately, the back press
 * result is false, and both view group getters return null.
 */
package com.xm.ark.adcore.web;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.IBaseWebViewContainer;

public class WebViewContainerFragment extends BaseFragment implements IBaseWebViewContainer {

    @Override
    protected int getLayoutId() {
        // Zero is returned in place of a layout resource id.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void close() {
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
    }

    @Override
    public void setActionButtons(String actionBtns) {
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
    }

    @Override
    public void reload() {
    }

    @Override
    public boolean onBackPressed() {
        // Always false, whatever was passed to enableOnBackPressed, since no state is kept.
        return false;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
    }

    @Override
    public void hideLoadingPage() {
    }

    @Override
    public void showLoadingPage() {
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Null is returned, so a caller that adds a banner into this container must check for null
        // first.
        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        // Also null, for the same reason as the banner container.
        return null;
    }

    @Override
    public void showRewardView(AdModuleExcitationBean bean) {
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean bean) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void updateTipStatus(int status) {
    }
}
