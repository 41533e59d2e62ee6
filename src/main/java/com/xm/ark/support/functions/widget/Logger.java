/*
 * Both helpers only call AdCoreContext.isDebug(); nothing is written for the event, message or
 * tag.
 */
package com.xm.ark.support.functions.widget;

import com.xm.ark.adcore.core.AdCoreContext;

/**
 * a tool for log widget specific
 *
 */
class Logger {
    static void logEvent(String event, String msg) {
        AdCoreContext.isDebug();
    }

    static void logMessage(String msg, String tag) {
        AdCoreContext.isDebug();
    }
}
