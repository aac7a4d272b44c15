/*
 * Gives an event a new random UUID as its top-level "@id" when the attribute is present but holds
 * the string "0", the empty string or JSON null. An absent "@id" stays absent, and any other value
 * is kept.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.internal.repository.Identity;

import java.util.UUID;

class EventIdUpdater {
    private static final String ID_ATTR = "@id";

    private static final JsonElement PLACEHOLDER_1 = new JsonPrimitive("0");
    private static final JsonElement PLACEHOLDER_2 = new JsonPrimitive("");

    public void update(JsonObject jsonEvent, Identity identity) {
        if(jsonEvent.has(ID_ATTR)) {
            JsonElement idElement = jsonEvent.get(ID_ATTR);
            if(
                    PLACEHOLDER_1.equals(idElement) ||
                    PLACEHOLDER_2.equals(idElement) ||
                    JsonNull.INSTANCE.equals(idElement)
                    ) jsonEvent.addProperty(ID_ATTR, UUID.randomUUID().toString());
        }
    }
}
