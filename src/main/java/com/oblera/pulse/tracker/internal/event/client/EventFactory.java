/*
 * Wraps a raw body in a new Event whose other fields are zero or false; the EventUpdater copies
 * those fields unchanged.
 */
package com.oblera.pulse.tracker.internal.event.client;

import com.oblera.pulse.tracker.internal.repository.Event;

class EventFactory {
	public Event create(String body) {
		return new Event(0L, body, 0L, false);
	}
}
