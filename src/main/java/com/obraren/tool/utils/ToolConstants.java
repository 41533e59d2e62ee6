/*
 * Holds the tool layer's shared string constants, here a log tag.
 */
package com.obraren.tool.utils;

/** Constants of the tool layer. */
public class ToolConstants {
    public static final String TAG = "ToolConstants";
}
