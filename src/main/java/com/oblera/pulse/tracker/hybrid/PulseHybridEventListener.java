package com.oblera.pulse.tracker.hybrid;

public interface PulseHybridEventListener {

    /**
     * Provide the events between Web and Pulse.
     */
    void onPulseHybridEventIntercepted(final String eventJson);
}
