/*
 * Each constant names a permission request that a page can make.
 */
package com.xm.wifi.web.data;

/** A permission a web page asks for when it opens (an Intent extra of ClientCommonWebActivity). */
public enum WebPermissionType {
    LOCATION
}
