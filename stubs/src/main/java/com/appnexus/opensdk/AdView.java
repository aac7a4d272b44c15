/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * An ad view that fills each load as the SDK reports a filled ad: on the main looper it takes the
 * requested size and draws a plain placeholder creative (a solid shape with the word "Ad", in a
 * colour that tells it from the content), names a creative (the forced one when the app sets one)
 * and calls onAdLoaded; a tap on the creative calls onAdClicked. A request of a session sampled for
 * telemetry pushes an adServerRequest event.
 */
package com.appnexus.opensdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
    private int forcedCreativeId;
    // The size asked for (dp), and the size and response of the creative shown.
    int adWidth;
    int adHeight;
    private int creativeWidth;
    private int creativeHeight;
    private ANAdResponseInfo adResponseInfo;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fill = this::showCreative;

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

    // Keywords go nowhere: no ad request leaves the device; the placement goes to telemetry and
    // names the creative.
    public void setInventoryCodeAndMemberID(int memberId, String inventoryCode) {
        this.inventoryCode = inventoryCode;
    }

    public void addCustomKeywords(String key, String value) {
    }

    public void clearCustomKeywords() {
    }

    public void setForceCreativeId(int creativeId) {
        forcedCreativeId = creativeId;
    }

    // Starts a request that fills on the main looper; true as the request was sent.
    public boolean loadAd() {
        if (TelemetryManager.isSelectedForTracking()) {
            PlacementTelemetryData placement = new PlacementTelemetryData("", "banner", -1, -1, inventoryCode);
            TelemetryManager.runOnTelemetryThread(() -> TelemetryManager.createTelemetryEvent(
                    TelemetryEventType.AD_SERVER_REQUEST, null, placement).push());
        }
        handler.post(fill);
        return true;
    }

    private void showCreative() {
        creativeWidth = adWidth;
        creativeHeight = adHeight;
        // A creative the ad server picked is named by its placement and size.
        String creativeId = forcedCreativeId > 0 ? String.valueOf(forcedCreativeId)
                : String.valueOf((inventoryCode + "/" + adWidth + "x" + adHeight).hashCode() & Integer.MAX_VALUE);
        adResponseInfo = new ANAdResponseInfo(creativeId);
        setWillNotDraw(false);
        setContentDescription("Ad");
        setOnClickListener(view -> {
            AdListener clicked = adListener;
            if (clicked != null) {
                clicked.onAdClicked(this);
            }
        });
        requestLayout();
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    // The view takes the creative's size, as far as its parent allows.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(creativeWidth * density), widthMeasureSpec),
                resolveSize(Math.round(creativeHeight * density), heightMeasureSpec));
    }

    // The placeholder creative: one solid shape with the word "Ad".
    @Override
    protected void onDraw(Canvas canvas) {
        if (adResponseInfo == null) {
            return;
        }
        paint.setColor(Color.rgb(0x8E, 0x24, 0xAA));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(getWidth(), getHeight()) / 4f);
        canvas.drawText("Ad", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }

    // Drops the creative and a response still to come.
    public void destroy() {
        handler.removeCallbacks(fill);
        creativeWidth = 0;
        creativeHeight = 0;
        adResponseInfo = null;
        setOnClickListener(null);
        requestLayout();
    }

    // Zero while no creative is loaded.
    public int getCreativeWidth() {
        return creativeWidth;
    }

    public int getCreativeHeight() {
        return creativeHeight;
    }

    // Null while no creative is loaded.
    public ANAdResponseInfo getAdResponseInfo() {
        return adResponseInfo;
    }
}
