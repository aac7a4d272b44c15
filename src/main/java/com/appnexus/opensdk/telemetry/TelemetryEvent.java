/*
 * One telemetry record: an event type name, a millisecond timestamp, a free-form data map and
 * optional placement data. toJsonString merges these with the process-wide SessionTelemetryData
 * singleton into one JSON object, and push hands that string to PostTelemetryEvent. An event can
 * be reused: the update methods swap its type and stamp a fresh time before it is pushed again.
 */
package com.appnexus.opensdk.telemetry;

import com.appnexus.opensdk.utils.Clog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TelemetryEvent {
    public  String type;
    public  long timestamp;
    public  Map<String, Object> data;

    public PlacementTelemetryData placementTelemetryData;

    public TelemetryEvent() {
    }

    public TelemetryEvent(TelemetryEventType type, long timestamp, Map<String, Object> data, PlacementTelemetryData placementTelemetry) {
        // A null type leaves the type field null, and org.json then drops the "type" key from the
        // output.
        if (type != null) {
            this.type = type.getValue();
        }
        this.timestamp = timestamp;
        this.data = data;
        this.placementTelemetryData = placementTelemetry;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public PlacementTelemetryData getPlacementTelemetryData() {
        return placementTelemetryData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void push() {
        PostTelemetryEvent.makePostRequest(toJsonString());
    }

    public String toJsonString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", this.type);
            jo.put("timestamp", this.timestamp);
            if (data != null){
                // The map is wrapped in a nested JSONObject, so its entries appear under a single
                // "data" key rather than at the top level.
                jo.put("data", new JSONObject(this.data));
            }
            // Session fields are added only after TelemetryManager has created the session; before
            // that the JSON has no url, ua or sdk keys.
            SessionTelemetryData sessionTelemetry = SessionTelemetryData.getInstance();
            if (sessionTelemetry != null) {
                jo.put("url", sessionTelemetry.getUrl());
                if (sessionTelemetry.getUa() != null) {
                    jo.put("ua", sessionTelemetry.getUa().getUserAgentObject());
                }
                jo.put("sdkType", sessionTelemetry.getSdkType());
                jo.put("sdkVersion", sessionTelemetry.getSdkVersion());
                jo.put("sessionUuid", sessionTelemetry.getSessionUuid());
            }
            if (placementTelemetryData != null) {
                jo.put("controlSessionUuid", this.placementTelemetryData.getControlSessionUuid());
                jo.put("adType", this.placementTelemetryData.getAdType());
                jo.put("adWidth", this.placementTelemetryData.getAdWidth());
                jo.put("adHeight", this.placementTelemetryData.getAdHeight());
                jo.put("placementId", this.placementTelemetryData.getPlacementId());
            }
        } catch (JSONException e) {
            // A JSON error is logged, and the partial object built up to that point is still
            // returned.
            Clog.e(Clog.baseLogTag, e.getMessage());
        }
        return jo.toString();
    }

    public void updateTelemetryEventType(TelemetryEventType type){
        updateTelemetryEventTypeAndData(type, getData());
    }

    public void updateTelemetryEventTypeAndData(TelemetryEventType type, Map<String, Object> data){
        this.type = type.getValue();
        this.timestamp = System.currentTimeMillis();
        this.data = data;
    }
}
