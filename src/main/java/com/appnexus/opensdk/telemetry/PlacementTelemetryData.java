/*
 * Mutable per-placement record whose session id, ad type, size and placement id are copied into
 * any serialized telemetry event that carries it. Only placementId is fixed at construction, while
 * width and height can be updated once the ad's real size is known.
 */
package com.appnexus.opensdk.telemetry;

public class PlacementTelemetryData {
    public  String controlSessionUuid;
    public  String adType;

    public int adWidth;
    public int adHeight;
    public final String placementId;

    /**
     * Overwrites both dimensions together; the placeholder that TelemetryManager builds starts
     * them at -1.
     */
    public void updateAdWidthAndHeight(int adWidth, int adHeight){
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public PlacementTelemetryData(String controlSessionUuid, String adType, int adWidth, int adHeight, String placementId) {
        this.controlSessionUuid = controlSessionUuid;
        this.adType = adType;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.placementId = placementId;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public String getAdType() {
        return adType;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public String getControlSessionUuid() {
        return controlSessionUuid;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setControlSessionUuid(String controlSessionUuid) {
        this.controlSessionUuid = controlSessionUuid;
    }
}
