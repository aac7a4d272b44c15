/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * No instance is ever made, as no native ad is served.
 */
package com.appnexus.opensdk;

public interface NativeAdResponse {
    String getTitle();

    String getDescription();

    String getSponsoredBy();

    String getImageUrl();
}
