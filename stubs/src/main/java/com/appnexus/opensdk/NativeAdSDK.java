/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * Native ads are not tracked: no impression or click leaves the device.
 */
package com.appnexus.opensdk;

import android.view.View;

public class NativeAdSDK {

    private NativeAdSDK() {
    }

    public static void registerTracking(NativeAdResponse response, View container,
                                        NativeAdEventListener listener) {
    }

    public static void unRegisterTracking(View container) {
    }
}
