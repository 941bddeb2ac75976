/*
 * Wraps android.util.Log with many overloads that all go through print, which fills in a missing
 * message or tag and appends the throwable's stack trace. The overloads differ only in priority
 * and in which of tag, message and throwable they pass. Names do not fix the level: log(String) is
 * DEBUG but log(Throwable) is ERROR, debug(String, Throwable) keeps a trace at DEBUG, and
 * info(Throwable) logs one at INFO.
 */
package com.lorlerex.common;

import android.util.Log;

import java.io.File;

/**
 * Logging of the engine and the app: every line goes to android.util.Log under a tag
 * (the default tag when none is given).
 */
public class Logger2 {
    private static final String TAG = "Lorlerex";

    private static void print(int level, String tag, String msg, Throwable tr) {
        // A null message becomes empty, so a throwable-only call such as log(e) prints a newline
        // followed by the trace.
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        // The tag falls back to TAG when null, which is what every overload without a tag passes.
        Log.println(level, tag == null ? TAG : tag, text);
    }

    public static void log(String msg) { print(Log.DEBUG, null, msg, null); }
    public static void log(Throwable tr) { print(Log.ERROR, null, null, tr); }
    public static void log(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void log(String msg, Throwable tr) { print(Log.ERROR, null, msg, tr); }
    /**
     * Joined by string concatenation, so log("Net", "sent", null) prints "sent null".
     */
    public static void log(String tag, String msg, String extra) { print(Log.DEBUG, tag, msg + " " + extra, null); }

    public static void debug(String msg) { print(Log.DEBUG, null, msg, null); }
    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void debug(String msg, Throwable tr) { print(Log.DEBUG, null, msg, tr); }
    public static void debug(Throwable tr) { print(Log.DEBUG, null, null, tr); }
    public static void debugMessage(String msg) { print(Log.DEBUG, null, msg, null); }
    public static void logDebug(String msg) { print(Log.DEBUG, null, msg, null); }

    /**
     * verbose and trace are the same VERBOSE call under two names.
     */
    public static void verbose(String msg) { print(Log.VERBOSE, null, msg, null); }
    public static void verbose(String tag, String msg) { print(Log.VERBOSE, tag, msg, null); }
    public static void trace(String msg) { print(Log.VERBOSE, null, msg, null); }
    public static void trace(String tag, String msg) { print(Log.VERBOSE, tag, msg, null); }

    public static void info(String msg) { print(Log.INFO, null, msg, null); }
    public static void info(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void info(String msg, Throwable tr) { print(Log.INFO, null, msg, tr); }
    public static void info(Throwable tr) { print(Log.INFO, null, null, tr); }
    public static void logMessage(String msg) { print(Log.INFO, null, msg, null); }
    public static void logWithTag(String tag, String msg) { print(Log.INFO, tag, msg, null); }

    public static void warn(String msg) { print(Log.WARN, null, msg, null); }
    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void logWarning(String msg) { print(Log.WARN, null, msg, null); }

    public static void error(String msg) { print(Log.ERROR, null, msg, null); }
    public static void error(Throwable tr) { print(Log.ERROR, null, null, tr); }
    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void error(String msg, Throwable tr) { print(Log.ERROR, null, msg, tr); }
    public static void logError(String msg) { print(Log.ERROR, null, msg, null); }
    public static void logError(Throwable tr) { print(Log.ERROR, null, null, tr); }
    public static void logError(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void logError(String msg, Throwable tr) { print(Log.ERROR, null, msg, tr); }
    /**
     * These four are the same ERROR call under different names, and none of them writes to
     * System.err.
     */
    public static void exception(Throwable tr) { print(Log.ERROR, null, null, tr); }
    public static void printException(Throwable tr) { print(Log.ERROR, null, null, tr); }
    public static void printStackTrace(Throwable tr) { print(Log.ERROR, null, null, tr); }
    public static void logException(Throwable tr) { print(Log.ERROR, null, null, tr); }
    public static void logException(String msg, Throwable tr) { print(Log.ERROR, null, msg, tr); }

    /** Deletes a log file written earlier (what 1 of the file writer). */
    public static void deleteLogFile(File file) {
        // Warns only when the file exists and cannot be deleted; a null or missing file is skipped
        // silently.
        if (file != null && file.exists() && !file.delete()) {
            warn("cannot delete " + file);
        }
    }
}
