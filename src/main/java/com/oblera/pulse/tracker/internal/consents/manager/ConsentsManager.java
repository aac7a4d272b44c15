/*
 * Holds the most recently set consents in memory; the value is null until setConsents is first
 * called.
 */
package com.oblera.pulse.tracker.internal.consents.manager;

import com.oblera.pulse.tracker.consents.Consents;

public class ConsentsManager {
	private Consents consents;

	public Consents getConsents() {
		return consents;
	}

	public void setConsents(Consents consents) {
		this.consents = consents;
	}
}
