/*
 * Logs info and debug messages under one fixed tag. String.valueOf turns a null message into the
 * text "null".
 */
package com.fenteren.kilomeeting.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "kilomeeting";

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
