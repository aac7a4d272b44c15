/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * A native request that fills as the SDK reports a filled native ad, with the listener called on
 * the main looper: a plain ad titled "Ad" for the requested placement, with no image.
 */
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdRequest {

    private final String inventoryCode;
    private NativeAdRequestListener listener;

    public NativeAdRequest(Context context, String inventoryCode, int memberId) {
        this.inventoryCode = inventoryCode;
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
                l.onAdLoaded(new NativeAdResponse() {
                    @Override
                    public String getTitle() {
                        return "Ad";
                    }

                    @Override
                    public String getDescription() {
                        return "A placeholder ad for " + inventoryCode + ".";
                    }

                    @Override
                    public String getSponsoredBy() {
                        return "Ad SDK stand-in";
                    }

                    @Override
                    public String getImageUrl() {
                        return null;
                    }
                });
            }
        });
        return true;
    }
}
