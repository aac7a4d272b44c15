/*
 * Stores each new consents object and, when the advertising consent differs from the stored one,
 * schedules an identity reset on the client thread. If the consent was refused, the reset also
 * clears the event table; if it was accepted, the table is kept. The reset reads the last identity
 * and passes its user id and token, or two nulls when there is none, to the identity client's
 * advertisementConsentChanged.
 */
package com.oblera.pulse.tracker.internal.consents.client;

import android.util.Log;

import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.repository.CleanerDao;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

public class ConsentsClient {
	private final Runnable resetIdentityAndClearDatabaseRunnable = new Runnable() {
		@Override
		public void run() {
			resetIdentityAndClearDatabase();
		}
	};
	private final Runnable resetIdentityRunnable = new Runnable() {
		@Override
		public void run() {
			resetIdentityAndKeepDatabase();
		}
	};
	private final HandlerWrapper clientThreadWrapper;
	private final ConsentsManager consentsManager;
	private final CleanerDao cleanerDao;
	private final IdentityClient identityClient;

	public ConsentsClient(HandlerWrapper clientThreadWrapper, ConsentsManager consentsManager, CleanerDao cleanerDao, IdentityClient identityClient) {
		this.clientThreadWrapper = clientThreadWrapper;
		this.consentsManager = consentsManager;
		this.cleanerDao = cleanerDao;
		this.identityClient = identityClient;
	}

	/**
	 * Runs on the client thread through one of the two runnables above. The Boolean is unboxed at
	 * the if, so a null argument would throw; both callers pass a literal.
	 */
	private void resetIdentity(Boolean clearEventTable) {
		Identity identity = identityClient.getLastIdentity();

		if(clearEventTable) {
			ObjectUtils.requireNonNull(cleanerDao).clean(0, 0);
		}

		if (identity != null) {
			ObjectUtils.requireNonNull(identityClient).advertisementConsentChanged(identity.userId, identity.jweToken);
		} else {
			ObjectUtils.requireNonNull(identityClient).advertisementConsentChanged(null, null);
		}
	}

	private void resetIdentityAndClearDatabase() {
		resetIdentity(true);
	}

	private void resetIdentityAndKeepDatabase() {
		resetIdentity(false);
	}

	public void setConsents(Consents consents) {
		if (consents == null) {
			Log.w("PULSE", "Consents object is null. You should never pass null consents object to setConsents() method.");
			return;
		}
		// The new object is compared with the previously stored consents before the next line
		// overwrites them. If the two steps were swapped, the new object would be compared with
		// itself and no reset would ever be scheduled.
		final boolean changeAccepted = consents.isAdvertisingConsentChanged(consentsManager.getConsents());

		consentsManager.setConsents(consents);

		// The reset is posted rather than run, so setConsents returns before the identity is reset
		// or the table is cleaned.
		if (changeAccepted) {
			if (!consents.isAdvertisingConsentAccepted()) {
				clientThreadWrapper.post(resetIdentityAndClearDatabaseRunnable);
			}
			else {
				clientThreadWrapper.post(resetIdentityRunnable);
			}
		}
	}
}
