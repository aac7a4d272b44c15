/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * Init starts the SDK's telemetry (which samples the session) and reports success at once.
 */
package com.appnexus.opensdk;

import android.content.Context;

import com.appnexus.opensdk.telemetry.TelemetryManager;

public class XandrAd {

    private XandrAd() {
    }

    public static void init(int memberId, Context context, boolean preCacheContent,
                            boolean preCacheMraidSupports, InitListener initListener) {
        TelemetryManager.init(context);
        if (initListener != null) {
            initListener.onInitFinished(true);
        }
    }
}
