package com.oblera.pulse.tracker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.Engine;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;

/**
 * The tracker the app uses: completes each event with the parts that describe the app, device,
 * provider, tracker, actor and session, and hands it to the engine, which stores it and sends it to
 * the data collector once the identity is known. The user and consents apply to every event.
 */
public class PulseTracker {
    private static final String PLACEHOLDER = "0";

    private final PulseEnvironment pulseEnvironment;
    private final Engine engine;

    public PulseTracker(PulseEnvironment pulseEnvironment) {
        this.pulseEnvironment = pulseEnvironment;
        this.engine = Engine.getInstance(pulseEnvironment);
        // Events are stored against the newest identity, so there is one before the first event.
        this.engine.setTracking(true);
    }

    public PulseEnvironment getPulseEnvironment() {
        return pulseEnvironment;
    }

    /**
     * @return the tracker whose user and consent settings apply to all events
     */
    public PulseTracker global() {
        return this;
    }

    /**
     * Tracks the event; what the event sets itself is kept.
     */
    public void track(JsonObject event) {
        JsonObject body = event.deepCopy();
        addIfAbsent(body, "@id", new JsonPrimitive(PLACEHOLDER));
        addIfAbsent(body, "creationDate", new JsonPrimitive(ObleraUtils.formatDate(new Date())));
        addIfAbsent(body, "session", new JsonPrimitive(PLACEHOLDER));
        addIfAbsent(body, "actor", JsonObjectFactories.createActor());
        addIfAbsent(body, "application", JsonObjectFactories.createApplication(pulseEnvironment));
        addIfAbsent(body, "device", JsonObjectFactories.createDevice(pulseEnvironment));
        addIfAbsent(body, "provider", JsonObjectFactories.createProvider(pulseEnvironment));
        addIfAbsent(body, "tracker", JsonObjectFactories.createTracker(pulseEnvironment));
        engine.postEvent(body.toString());
    }

    public void setUserIdentified(String userId) {
        engine.setUserIdentified(userId);
    }

    public void setUserAnonymous() {
        engine.setUserAnonymous();
    }

    public void setConsents(Consents consents) {
        engine.setConsents(consents);
    }

    private static void addIfAbsent(JsonObject body, String key, JsonElement value) {
        if (!body.has(key)) {
            body.add(key, value);
        }
    }
}
