/*
 * Fills in the actor id of a parsed event JSON object in place, using the stored identity. Nothing
 * changes unless the event has an "actor" object whose "@id" is the string "0", the empty string
 * or JSON null. Such an id is replaced with identity.userId. If userId is empty, the id is removed
 * instead, and the whole actor is dropped once that leaves it with no fields.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

class ActorUpdater {
    private static final String ACTOR_ATTR = "actor";
    private static final String ID_ATTR = "@id";

    private static final JsonElement PLACEHOLDER_1 = new JsonPrimitive("0");
    private static final JsonElement PLACEHOLDER_2 = new JsonPrimitive("");

    public void update(JsonObject jsonEvent, Identity identity) {
        if(jsonEvent.has(ACTOR_ATTR)) {
            JsonElement actorElement = jsonEvent.get(ACTOR_ATTR);
            JsonNull jNull = JsonNull.INSTANCE;
            // A JSON null actor is left as it is rather than being treated as an object.
            if(jNull.equals(actorElement)) return;
            if(actorElement.isJsonObject()) {
                JsonObject actorObject = actorElement.getAsJsonObject();
                if(actorObject.has(ID_ATTR)) {
                    JsonElement actorIdElement = actorObject.get(ID_ATTR);
                    if(
                            PLACEHOLDER_1.equals(actorIdElement) ||
                            PLACEHOLDER_2.equals(actorIdElement) ||
                            jNull.equals(actorIdElement)
                            ) {
                        // Real ids, meaning anything other than the three placeholders, never
                        // reach here and are kept unchanged.
                        if(TextUtils.isEmpty(identity.userId)) {
                            actorObject.remove(ID_ATTR);
                            // For example, an actor of {"@id":"0"} with an empty userId becomes {}
                            // and is then removed from the event entirely.
                            if(actorObject.entrySet().isEmpty()) jsonEvent.remove(ACTOR_ATTR);
                        } else {
                            actorObject.addProperty(ID_ATTR, identity.userId);
                        }
                    }
                }
            }
        }
    }
}
