/*
 * Represents a tracking session with a fixed id and start time, plus a last-activity date that
 * SessionHolder moves forward. SessionHolder keeps the current session and starts a new one when
 * none exists, after reset, or after 30 minutes without activity.
 */
package com.oblera.pulse.tracker.internal.event.client;

import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

class Session {
	private final String id;
	private final String startTime;
	private Date date;

	Session(String id, Date date) {
		this.id = id;
		this.date = date;
		// startTime is formatted once from the creation date, while date is later moved by
		// setDate.
		this.startTime = ObleraUtils.formatDate(date);
	}

	static void setDate(Session session, Date date) {
		session.date = date;
	}

	Date getDate() {
		return date;
	}

	static class SessionHolder {
		private static final long SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30);

		private Session session;
		private final String organization;

		SessionHolder(String organization) {
			this.organization = organization;
		}

		private Session create(Date date) {
			return new Session(ObleraUtils.formatSessionId(organization, (UUID.randomUUID().toString())), date);
		}

		public void reset() {
			session = null;
		}

		public Session retrieveAndProlong(Date date) {
			if (session == null) {
				session = create(date);
				return session;
			}

			// For example, with last activity at 10:00, a date of 10:30 gives exactly 1,800,000
			// ms, which is not below the timeout, so a new session starts. A date of 10:29 keeps
			// the session and moves its date to 10:29. An earlier date gives a negative gap, so
			// the session is kept and its date moves back.
			if (date.getTime() - session.getDate().getTime() >= SESSION_TIMEOUT_MS) {
				session = create(date);
			} else {
				Session.setDate(session, date);
			}
			return session;
		}
	}

	public String getId() {
		return id;
	}

	public String getStartTime() {
		return startTime;
	}
}
