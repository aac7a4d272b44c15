/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * Settings go nowhere: no request leaves the device.
 */
package com.appnexus.opensdk;

import java.util.List;

public class SDKSettings {

    private SDKSettings() {
    }

    public static void setOMEnabled(boolean enabled) {
    }

    public static void enableTestMode(boolean enabled) {
    }

    public static void setUserIds(List<ANUserId> userIds) {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
