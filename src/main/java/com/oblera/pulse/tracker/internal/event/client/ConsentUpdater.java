/*
 * Copies the stored consents into an event's JSON under the "consents" key, using Gson to turn the
 * consents object into a JSON tree.
 */
package com.oblera.pulse.tracker.internal.event.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;

public class ConsentUpdater {
    private static final String CONSENT_PROPERTY_KEY = "consents";

    private final ConsentsManager consentsManager;
    final Gson gson;
    public ConsentUpdater(ConsentsManager consentsManager, Gson gson) {
        this.consentsManager = consentsManager;
        this.gson = gson;
    }

    /**
     * When no consents have been set, the event is left unchanged. Otherwise add replaces any
     * "consents" property the body already had.
     */
    public void update(JsonObject eventObj) {
        if (consentsManager.getConsents() != null) {
            eventObj.add(CONSENT_PROPERTY_KEY, gson.toJsonTree(consentsManager.getConsents()));
        }
    }
}
