/*
 * Looks up the device advertising ID through Google Play services' AdvertisingIdClient. It returns
 * null when the lookup throws or when the user has limited ad tracking.
 */
package com.oblera.pulse.tracker.internal.gpservices;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GPAdvertisingIdProvider {

    private final Context context;

    public GPAdvertisingIdProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Catches Error as well as Exception, so every failure of the Play services call becomes null
     * instead of propagating to the caller.
     */
    private static AdvertisingIdClient.Info getAdvertisingIdClientInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);

        } catch (Error | Exception e) {
            return null;
        }
    }

    public String retrieveAdvertisingId() {
        AdvertisingIdClient.Info advertisingIdClientInfo = getAdvertisingIdClientInfo(context);

        // A null info and enabled limit-ad-tracking both fall through to null, so a caller gets an
        // ID only when tracking is permitted.
        if (advertisingIdClientInfo != null && !advertisingIdClientInfo.isLimitAdTrackingEnabled()) {
            return advertisingIdClientInfo.getId();
        }

        return null;
    }
}
