package com.pelterel.applock.lockapps.util;

import android.util.Log;

/**
 * The app's log, over android.util.Log: log writes at info level, logDebug at debug level.
 */
public class AppLog {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
