/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * An ad view that never shows an ad: each load ends as the SDK reports no fill, with the listener
 * called on the main looper. A request of a session sampled for telemetry pushes an adServerRequest
 * event.
 */
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnexus.opensdk.telemetry.PlacementTelemetryData;
import com.appnexus.opensdk.telemetry.TelemetryEventType;
import com.appnexus.opensdk.telemetry.TelemetryManager;

public abstract class AdView extends FrameLayout {

    private AdListener adListener;
    private String inventoryCode = "";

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

    // Keywords go nowhere: no ad request leaves the device; the placement goes only to telemetry.
    public void setInventoryCodeAndMemberID(int memberId, String inventoryCode) {
        this.inventoryCode = inventoryCode;
    }

    public void addCustomKeywords(String key, String value) {
    }

    public void clearCustomKeywords() {
    }

    public void setForceCreativeId(int creativeId) {
    }

    // Starts a request that ends with UNABLE_TO_FILL; true as the request was sent.
    public boolean loadAd() {
        if (TelemetryManager.isSelectedForTracking()) {
            PlacementTelemetryData placement = new PlacementTelemetryData("", "banner", -1, -1, inventoryCode);
            TelemetryManager.runOnTelemetryThread(() -> TelemetryManager.createTelemetryEvent(
                    TelemetryEventType.AD_SERVER_REQUEST, null, placement).push());
        }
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
