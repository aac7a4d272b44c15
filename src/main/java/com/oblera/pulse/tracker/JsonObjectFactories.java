/*
 * Each factory builds a fresh Gson object from one part of the PulseEnvironment and shares no
 * state with the others, so the order of calls does not matter. PulseTracker calls all of them for
 * each event and adds a part only when the event lacks that key, so an event that brings its own
 * part keeps it. The actor and the device carry "0" in their identity fields, and the other parts
 * are copied from the environment's property objects as they stand.
 */
package com.oblera.pulse.tracker;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.ApplicationProperties;
import com.oblera.pulse.tracker.environment.DeviceProperties;
import com.oblera.pulse.tracker.environment.ProviderProperties;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.environment.TrackerProperties;

/**
 * Builds the parts of an event that describe the app, the device, the provider and the tracker.
 * Values that depend on the identity ("0" placeholders) are filled in when the event is sent.
 */
public final class JsonObjectFactories {
    private static final String PLACEHOLDER = "0";

    private JsonObjectFactories() {
    }

    /**
     * @return an actor whose id is set to the identified user, or dropped, when the event is sent
     */
    public static JsonObject createActor() {
        JsonObject actor = new JsonObject();
        actor.addProperty("@id", PLACEHOLDER);
        return actor;
    }

    /**
     * @return the application as an event object
     */
    public static JsonObject createApplication(PulseEnvironment pulseEnvironment) {
        ApplicationProperties application = pulseEnvironment.getApplicationProperties();
        JsonObject object = new JsonObject();
        object.addProperty("@id", application.getSdrnSignature());
        object.addProperty("@type", "Application");
        object.addProperty("name", application.getLabel());
        // The application carries the version code as a string, while the tracker object carries a
        // version name.
        object.addProperty("version", application.getVersionCodeString());
        return object;
    }

    /**
     * Package-private, unlike createActor and createApplication, so only classes in this package
     * build these parts.
     */
    static JsonObject createDevice(PulseEnvironment pulseEnvironment) {
        DeviceProperties device = pulseEnvironment.getDeviceProperties();
        JsonObject object = new JsonObject();
        // environmentId and jweIds both start as "0"; every other device field is read straight
        // from DeviceProperties.
        object.addProperty("environmentId", PLACEHOLDER);
        object.addProperty("jweIds", PLACEHOLDER);
        object.addProperty("deviceType", device.getType());
        object.addProperty("osType", device.getOsType());
        object.addProperty("osVersion", device.getOsVersion());
        object.addProperty("manufacturer", device.getManufacturer());
        object.addProperty("model", device.getModel());
        object.addProperty("screenSize", device.getDefaultDisplaySizePixels());
        object.addProperty("acceptLanguage", device.getDeviceLanguage());
        object.addProperty("userAgent", device.getUserAgent());
        return object;
    }

    static JsonObject createProvider(PulseEnvironment pulseEnvironment) {
        ProviderProperties provider = pulseEnvironment.getProviderProperties();
        JsonObject object = new JsonObject();
        object.addProperty("@id", provider.getId());
        object.addProperty("@type", "Organization");
        object.addProperty("product", provider.getProduct());
        object.addProperty("productType", provider.getProductType());
        // productTag is left out when null; the other fields are added even when null, and Gson
        // stores those as JSON null.
        if (provider.getProductTag() != null) {
            object.addProperty("productTag", provider.getProductTag());
        }
        return object;
    }

    /**
     * Describes the tracker library itself, not the app.
     */
    static JsonObject createTracker(PulseEnvironment pulseEnvironment) {
        TrackerProperties tracker = pulseEnvironment.getTrackerProperties();
        JsonObject object = new JsonObject();
        object.addProperty("name", tracker.getName());
        object.addProperty("version", tracker.getVersionName());
        object.addProperty("type", tracker.getType());
        return object;
    }
}
