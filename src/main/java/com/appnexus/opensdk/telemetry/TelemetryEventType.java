/*
 * Telemetry event kinds, each mapped to the string written as the JSON "type" field. Prefixes
 * group them: "mediation." marks mediated network events, "custom." and "error." mark browser,
 * video and ad-error events, and the rest have no prefix.
 */
package com.appnexus.opensdk.telemetry;

public enum TelemetryEventType {
    SDK_INIT("sdkInit"),
    AD_SERVER_REQUEST("adServerRequest"),
    AD_SERVER_REQUEST_FILL("adServerRequestFill"),
    AD_SERVER_REQUEST_NO_FILL("adServerRequestNoFill"),
    AD_ERROR("custom.adError"),
    AD_CLICK("adClick"),
    IMPRESSION("impression"),
    MEDIATION_TIMEOUT("mediation.timeout"),
    MEDIATION_AD_SERVER_REQUEST("mediation.adServerRequest"),
    MEDIATION_AD_SERVER_REQUEST_FILL("mediation.adServerRequestFill"),
    MEDIATION_AD_SERVER_REQUEST_NO_FILL("mediation.adServerRequestNoFill"),
    MEDIATION_AD_IMPRESSION("mediation.adImpression"),
    MEDIATION_AD_CLICK("mediation.adClick"),

    IN_BROWSER_EVENT_OPEN("custom.inBrowserEventOpen"),
    IN_BROWSER_EVENT_CLOSE("custom.inBrowserEventClose"),
    IN_BROWSER_EVENT_ERROR("error.inBrowserEventError"),

    VIDEO_PLAY_AD_REQUESTED("playAdRequested"),

    INTERSTITIAL_AD_DISPLAYED("interstitialAdDisplayed"),
    INTERSTITIAL_AD_CLOSED("interstitialAdClosed"),
    /**
     * The wire string here reads interstitialAdDisplayedFailed, which differs from the constant's
     * own wording.
     */
    INTERSTITIAL_AD_DISPLAY_FAILED("interstitialAdDisplayedFailed"),
    VIDEO_EVENT_FROM_HTML("custom.videoEvent");

    public final String value;
    TelemetryEventType(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
