/*
 * data is a plain Object; each implementation decides what type it expects.
 */
package com.xm.ark.support.functions.widget;

/**
 * 把新数据交给小部件并刷新
 */
public interface IWidgetUpdater {

    void updateWidget(Object data);
}
