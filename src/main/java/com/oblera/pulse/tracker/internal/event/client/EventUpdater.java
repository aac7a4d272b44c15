/*
 * Rewrites an event body by parsing it as a JSON object and adding consents and then session data.
 * It returns a new Event with the reserialized body and the original id, identity and ready flag.
 */
package com.oblera.pulse.tracker.internal.event.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblera.pulse.tracker.internal.repository.Event;

class EventUpdater {
	private final SessionUpdater sessionUpdater;
	private final ConsentUpdater consentUpdater;
	private final JsonParser jsonParser;

	EventUpdater(SessionUpdater sessionUpdater, ConsentUpdater consentUpdater) {
		this.sessionUpdater = sessionUpdater;
		this.consentUpdater = consentUpdater;
		this.jsonParser = new JsonParser();
	}

	private Event eventCopy(Event original, String body) {
		return new Event(original.id, body, original.identity, original.isReady);
	}

	private JsonObject getJson(String body) {
		// getAsJsonObject throws if the body parses to something other than an object, such as an
		// array. Any parse failure propagates out of updateEvent.
		return jsonParser.parse(body).getAsJsonObject();
	}

	public Event updateEvent(Event event) {
		JsonObject eventObj = getJson(event.body);
		// Both updaters change the same JsonObject in place, writing the "consents" and "session"
		// keys respectively.
		consentUpdater.update(eventObj);
		sessionUpdater.update(eventObj);

		return eventCopy(event, eventObj.toString());
	}
}
