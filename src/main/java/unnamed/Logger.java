/*
 * Static logging front end writing to android.util.Log under ImageLoader's tag; every public
 * method funnels into the private log method, which handles printf-style formatting and optional
 * exception details. Debug output stays off until setDebugEnabled(true) is called, and the
 * volatile flags make that switch visible across threads.
 */
package unnamed;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {

    private volatile static boolean enabled = true;
    private volatile static boolean debugEnabled = false;

    public static void logError(Throwable exception) {
        // The message passed is null, so log uses the exception's own message in its place.
        log(Log.ERROR, exception, null);
    }

    public static void debug(String msg, Object... params) {
        if (debugEnabled) {
            log(Log.DEBUG, null, msg, params);
        }
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    public static void error(String msg, Object... params) {
        log(Log.ERROR, null, msg, params);
    }

    public static void info(String msg, Object... params) {
        log(Log.INFO, null, msg, params);
    }

    public static void warn(String msg, Object... params) {
        log(Log.WARN, null, msg, params);
    }

    private static void log(int logLevel, Throwable exception, String message, Object... messageArgs) {

        if (!enabled) {
            return;
        }

        // Formatting runs only when arguments are given, so a message such as "100% done" passed
        // with no arguments is printed as it stands rather than parsed as a pattern.
        if (messageArgs.length > 0) {
            message = String.format(message, messageArgs);
        }

        // When an exception is present, the final text is rebuilt by formatting the message and
        // the stack trace string through exceptionMessage.
        if (exception != null) {

            if (message == null) {
                message = exception.getMessage();
            }

            String exceptionMessage = "";
            String stackTrace = Log.getStackTraceString(exception);

            message = String.format(exceptionMessage, message, stackTrace);
        }

        Log.println(logLevel, ImageLoader.TAG, message);

    }

}
