/*
 * Contract for a screen that hosts a web page: reload or close it, switch back-key,
 * pull-to-refresh, resume/pause and reload-after-login handling on or off, expose its Activity,
 * and set toolbar buttons from JSON.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

public interface WebPageController {

    void reload();

    void close();

    /**
     * 是否支持返回键
     */
    void enableOnBackPressed(boolean typeClose);

    /**
     * 设置是否支持下拉刷新
     */
    void enablePullToRefresh(boolean enable);

    /**
     * 是否支持onResume和onPause操作
     */
    void enableOnResumeOnPause(boolean enable);

    /**
     * 是否支持登录后重新加载
     */
    void enableReloadWhenLogin(boolean enable);

    Activity getActivity();

    /**
     * 设置工具栏上按钮
     * @param actionButtons json格式的
     */
    void setActionButtons(String actionButtons);
}
