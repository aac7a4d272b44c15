/*
 * Contract for ad objects that report telemetry: they build and push events for ad server requests
 * and responses, keep cached data that can be updated by key, and can return an event without
 * pushing it.
 */
package com.appnexus.opensdk.telemetry;

import java.util.HashMap;

public interface TelemetrySupportedAd extends TelemetrySupportedView {

    void pushAdServerRequestTelemetryObject(HashMap<String, Object> mediatedTelemetryData);

    void pushAdServerResponseTelemetryObject(TelemetryEventType telemetryEventType, HashMap<String, Object> mediatedTelemetryData);

    void updateCachedTelemetryData(String key, Object value);

    @Override
    void pushTelemetryEvent(TelemetryEventType telemetryEventType, HashMap<String, Object> mediatedTelemetryData);

    TelemetryEvent getTelemetryObject(TelemetryEventType telemetryEventType, HashMap<String, Object> mediatedTelemetryData);
}
