/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * SDK logging, written to logcat.
 */
package com.appnexus.opensdk.utils;

import android.util.Log;

public class Clog {

    public static String baseLogTag = "OPENSDK";

    private Clog() {
    }

    public static void e(String logTag, String message) {
        Log.e(logTag, String.valueOf(message));
    }
}
