/*
 * Two process-wide static flags, both false until some code sets them.
 */
package com.quavafen.stepaward.business.utils;

/**
 * Which main tab is on screen: the welfare tab, the home tab.
 */
public class TabVisibilityFlags {
    public static boolean fuLiTabSelected;
    public static boolean homeTabSelected;
}
