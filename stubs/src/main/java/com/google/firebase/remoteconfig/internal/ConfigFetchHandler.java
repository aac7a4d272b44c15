/*
 * Stand-in for firebase-config (not served), not the real SDK: only the default fetch interval.
 */
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12L * 60L * 60L;

    private ConfigFetchHandler() {
    }
}
