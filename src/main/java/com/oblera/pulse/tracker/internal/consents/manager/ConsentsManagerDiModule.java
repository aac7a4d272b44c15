/*
 * Supplies the ConsentsManager through a SingletonProvider. Both the consents client module and
 * the event client module obtain theirs from provideConsentsManager.
 */
package com.oblera.pulse.tracker.internal.consents.manager;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

public class ConsentsManagerDiModule {
	public ConsentsManager provideConsentsManager() {
		return consentsManagerProvider.get();
	}

	final Provider<ConsentsManager> consentsManagerProvider = new SingletonProvider<ConsentsManager>() {
		@Override
		protected ConsentsManager create() {
			return new ConsentsManager();
		}
	};
}
