/*
 * Holds one entry of the main screen's tab list as plain fields with getters and setters. Fastjson
 * fills it by property name when MainTabsBean is parsed, and MainView receives it inside the list.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * One tab of the main screen as the server lists it (fastjson bean).
 */
public class MainTabBean {
    /**
     * The int fields stay 0 and the string fields stay null when the server's JSON leaves them
     * out.
     */
    private int index;
    private int type;
    private int id;
    private String url;
    private String title;
    private String style;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
