package com.qq.e.comm.plugin.util;

import android.util.Log;

/**
 * The plugin's log. Report events are written here as well: no report server is named.
 */
public class GdtLog {

    public static final String TAG = "gdt_plugin";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void debugWithTag(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void logError(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    private static String format(String format, Object[] args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
