/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * Every callback has an empty default body.
 */
package com.appnexus.opensdk;

public interface NativeAdEventListener {
    default void onAdWasClicked() {
    }

    default void onAdWasClicked(String clickUrl, String fallbackURL) {
    }

    default void onAdWillLeaveApplication() {
    }

    default void onAdImpression() {
    }

    default void onAdAboutToExpire() {
    }

    default void onAdExpired() {
    }
}
