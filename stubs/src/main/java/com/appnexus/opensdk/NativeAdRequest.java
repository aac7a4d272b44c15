/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * A native request that ends as the SDK reports no fill, with the listener called on the main
 * looper.
 */
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdRequest {

    private NativeAdRequestListener listener;

    public NativeAdRequest(Context context, String inventoryCode, int memberId) {
    }

    public void setListener(NativeAdRequestListener listener) {
        this.listener = listener;
    }

    // Keywords go nowhere: no request leaves the device.
    public void addCustomKeywords(String key, String value) {
    }

    public void clearCustomKeywords() {
    }

    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdRequestListener l = listener;
            if (l != null) {
                l.onAdFailed(ResultCode.getNewInstance(ResultCode.UNABLE_TO_FILL), new ANAdResponseInfo());
            }
        });
        return true;
    }
}
