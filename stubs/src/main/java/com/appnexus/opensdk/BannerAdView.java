/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * A banner takes the size (dp) its creative is to have.
 */
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;

public class BannerAdView extends AdView {

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdSize(int width, int height) {
        adWidth = width;
        adHeight = height;
    }
}
