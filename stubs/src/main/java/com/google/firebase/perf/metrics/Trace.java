/*
 * Stand-in for firebase-perf (not served), not the real SDK: a trace that records its attributes
 * and writes its duration to logcat when stopped. Nothing is sent.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {

    private static final String TAG = "FirebasePerfStandIn";

    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startedAt = -1L;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt < 0L) {
            Log.w(TAG, "Trace " + name + " stopped before it started");
            return;
        }
        Log.d(TAG, "Trace " + name + " " + attributes + " took "
                + (SystemClock.elapsedRealtime() - startedAt) + " ms");
        startedAt = -1L;
    }
}
