/*
 * A plain enum with no fields; the code that switches on it decides how each mode behaves.
 */
package com.obraren.tool.statistics.internal.crashreport;

/**
 * How a crash is reported to the user: not at all, with a toast, or with a notification.
 */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}
