/*
 * Lists the entry kinds as plain constants with no data; they compare by identity, and their
 * declaration order fixes their ordinals.
 */
package com.quavafen.stepaward.business.shortcut;

/**
 * Kinds of home-screen entries (notification image, widgets, launcher shortcuts) that open the app.
 */
public enum ShortcutType {
    NOTIFY_IMAGE,
    WIDGET_SCANNER,
    WIDGET_WIFI,
    WIDGET_SCANNER_RED_PACKET,
    WIDGET_TRAFFIC_RED_PACKET,
    WIDGET_WIFI_LINK,
    SHORTCUT_RED_PACKET,
    SHORTCUT_WIFI,
    SHORTCUT_SCANNER
}
