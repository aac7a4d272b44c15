/*
 * Gets or prolongs the current session using the event's creationDate. When the event's session
 * property is a placeholder, it replaces that property with an object holding the session's id and
 * start time.
 */
package com.oblera.pulse.tracker.internal.event.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;

class SessionUpdater {
	private final static String SESSION_ATTR = "session";
	private final static String CREATION_DATE_ATTR = "creationDate";
	private final static String ID_ATTR = "@id";
	private final static String START_TIME_ATTR = "startTime";

	private final static JsonElement PLACEHOLDER_1 = new JsonPrimitive("0");
	private final static JsonElement PLACEHOLDER_2 = new JsonPrimitive("");

	private final Session.SessionHolder sessionHolder;

	SessionUpdater(Session.SessionHolder sessionHolder) {
		this.sessionHolder = sessionHolder;
	}

	private JsonObject createSessionObject(Session session) {
		JsonObject sessionObj = new JsonObject();
		sessionObj.addProperty(ID_ATTR, session.getId());
		sessionObj.addProperty(START_TIME_ATTR, session.getStartTime());
		return sessionObj;
	}

	/**
	 * A missing or unparseable creationDate falls back to the current time, so every event still
	 * advances the session clock. A non-string value also lands in the catch.
	 */
	private Date offerTimestamp(JsonObject eventObj) {
		if (!eventObj.has(CREATION_DATE_ATTR)) {
			return new Date();
		}
		try {
			return ObleraUtils.parseDate(eventObj.get(CREATION_DATE_ATTR).getAsString());
		} catch (Exception ignore) {
			return new Date();
		}
	}

	private void updateEventIfNeeded(JsonObject eventObj, Session session) {
		if (!eventObj.has(SESSION_ATTR)) {
			return;
		}

		final JsonElement sessionElem = eventObj.get(SESSION_ATTR);

		// Only a placeholder value ("0", an empty string or JSON null) is replaced. A real session
		// object in the event is kept, and an event without a session key never gets one.
		if (PLACEHOLDER_1.equals(sessionElem)
			|| PLACEHOLDER_2.equals(sessionElem)
			|| JsonNull.INSTANCE.equals(sessionElem)) {
			eventObj.add(SESSION_ATTR, createSessionObject(session));
		}
	}

	public void update(JsonObject eventObj) {
		// The session is retrieved and prolonged for every event, even when updateEventIfNeeded
		// then leaves the body unchanged.
		updateEventIfNeeded(eventObj, sessionHolder.retrieveAndProlong(offerTimestamp(eventObj)));
	}
}
