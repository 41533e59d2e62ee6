package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (not served): how a refresh header moves
 * while it is pulled.
 */
public class SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle();
    public static final SpinnerStyle FixedBehind = new SpinnerStyle();
    public static final SpinnerStyle Scale = new SpinnerStyle();
}
