/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * The fields of a native ad that the app reads.
 */
package com.appnexus.opensdk;

public interface NativeAdResponse {
    String getTitle();

    String getDescription();

    String getSponsoredBy();

    String getImageUrl();
}
