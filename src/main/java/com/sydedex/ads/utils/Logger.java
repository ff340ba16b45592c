/*
 * Sends every log level through android.util.Log under one tag, and drops all output while isDebug
 * is false.
 */
package com.sydedex.ads.utils;

import android.util.Log;

/**
 * The SDK's log, written under the tag "hippo_sdk" once openDebugLog has turned it on.
 */
public class Logger {

    private static final String TAG = "hippo_sdk";

    /**
     * Off by default; it is public and static, so one flag governs every call in the process.
     */
    public static boolean isDebug = false;

    public static void v(String message) {
        if (isDebug) {
            Log.v(TAG, message);
        }
    }

    public static void d(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        if (isDebug) {
            Log.i(TAG, message);
        }
    }

    public static void w(String message) {
        if (isDebug) {
            Log.w(TAG, message);
        }
    }

    public static void e(String message) {
        if (isDebug) {
            Log.e(TAG, message);
        }
    }
}
