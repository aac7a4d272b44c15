/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * An ad view that never shows an ad: each load ends as the SDK reports no fill, with the listener
 * called on the main looper.
 */
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    // Placement and keywords go nowhere: no request leaves the device.
    public void setInventoryCodeAndMemberID(int memberId, String inventoryCode) {
    }

    public void addCustomKeywords(String key, String value) {
    }

    public void clearCustomKeywords() {
    }

    public void setForceCreativeId(int creativeId) {
    }

    // Starts a request that ends with UNABLE_TO_FILL; true as the request was sent.
    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdRequestFailed(this, ResultCode.getNewInstance(ResultCode.UNABLE_TO_FILL));
            }
        });
        return true;
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }

    // Zero while no creative is loaded, which is always.
    public int getCreativeWidth() {
        return 0;
    }

    public int getCreativeHeight() {
        return 0;
    }

    public ANAdResponseInfo getAdResponseInfo() {
        return null;
    }
}
