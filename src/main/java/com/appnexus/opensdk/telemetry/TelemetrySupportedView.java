/*
 * Contract for a view that can push a telemetry event with extra data.
 */
package com.appnexus.opensdk.telemetry;

import java.util.HashMap;

public interface TelemetrySupportedView {

    void pushTelemetryEvent(TelemetryEventType telemetryEventType, HashMap<String, Object> mediatedTelemetryData);
}
