/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * The SDK-wide settings the app and the telemetry copy in the tree read or set.
 */
package com.appnexus.opensdk.utils;

import android.os.Build;

public class Settings {

    private static final Settings INSTANCE = new Settings();

    public boolean debug_mode = false;
    public String deviceMake = Build.MANUFACTURER;

    private Settings() {
    }

    public static Settings getSettings() {
        return INSTANCE;
    }
}
