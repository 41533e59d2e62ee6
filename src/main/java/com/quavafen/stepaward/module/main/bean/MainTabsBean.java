/*
 * Wraps the tab list so that MainTabRepository can unwrap it. The list stays null when the answer
 * has no tabs field.
 */
package com.quavafen.stepaward.module.main.bean;

import java.util.List;

/**
 * The server's answer to the tab-list request (fastjson bean): the tabs of the main screen.
 */
public class MainTabsBean {
    private List<MainTabBean> tabs;

    public List<MainTabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<MainTabBean> tabs) {
        this.tabs = tabs;
    }
}
