package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

/**
 * Tries to make sure that given event is up-to-date. Having an up-to-date event depends on the identity which the
 * given event is associated to.
 */
class EventUpdater {
    private final EventIdUpdater eventIdUpdater;
    private final DeviceUpdater deviceUpdater;
    private final ActorUpdater actorUpdater;
    private final JsonParser jsonParser;

    EventUpdater(EventIdUpdater eventIdUpdater, DeviceUpdater deviceUpdater, ActorUpdater actorUpdater) {
        this.eventIdUpdater = eventIdUpdater;
        this.deviceUpdater = deviceUpdater;
        this.actorUpdater = actorUpdater;
        jsonParser = new JsonParser();
    }

    private JsonObject getJson(String body) {
        return jsonParser.parse(body).getAsJsonObject();
    }

    /**
     * Tries to make given event up-to-date based on the identity. This doesn't invoke Dao methods but
     * returns the result instead. If the update fails, event passed as parameter is immediately returned.
     */
    public Event update(Event event, Identity identity) {
        AssertionUtils.assertFalse("Event is already up to date. Cannot update it.", event.isReady);
        AssertionUtils.assertTrue("Identity is not ready. Cannot use it to update event.", identity.isReady());
        JsonObject json;
        try {
            json = getJson(event.body);
        } catch (Exception e) {
            // Body is not a valid JSON object, so the event is returned unchanged.
            return event;
        }

        eventIdUpdater.update(json, identity);
        deviceUpdater.update(json, identity);
        actorUpdater.update(json, identity);
        String updatedEventBody = json.toString();
        return new Event(event.id, updatedEventBody, event.identity, true);
    }
}
