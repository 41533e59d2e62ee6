/*
 * Defines the calls the presenter makes on the main screen: setting the tab list with a has-tabs
 * flag, preparing the guide reward, and showing or hiding the float window.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * The main screen as its tab presenter drives it.
 */
public interface MainView {
    void setTabs(List<MainTabBean> tabs, boolean hasTabs);

    void prepareGuideReward();

    void showFloatWindow(int times);

    void setFloatWindowVisible(boolean visible);
}
