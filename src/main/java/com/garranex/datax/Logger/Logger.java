/*
 * Wraps android.util.Log for debug, info and error messages, passing tag and text through only
 * while BuildConfig.LOG is true, so with it off nothing is written.
 */
package com.garranex.datax.Logger;

import android.util.Log;

import com.garranex.datax.BuildConfig;

/**
 * Writes to android.util.Log only when BuildConfig.LOG is on.
 */
public final class Logger {

    private static final String TAG = Logger.class.getSimpleName();

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.LOG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.LOG) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG) Log.e(tag, msg);
    }

    /**
     * Tags the message with Logger's own class name when the caller gives no tag.
     */
    public static void e(String msg) {
        e(TAG, msg);
    }
}
