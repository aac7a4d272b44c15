/*
 * Builds the EventClient and its helpers from the environment, threads, repository and
 * consents-manager modules. EventFactory, SessionHolder, EventClient and Gson are held in
 * SingletonProviders. By contrast, each call to provideEventUpdater, provideSessionUpdater or
 * provideConsentUpdater constructs a new object around those shared pieces. The EventUpdater given
 * to the client therefore combines a SessionUpdater over the SessionHolder with a ConsentUpdater
 * over the ConsentsManager and Gson.
 */
package com.oblera.pulse.tracker.internal.event.client;

import com.google.gson.Gson;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManagerDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

public class EventClientDiModule {
	final PulseEnvironmentDiModule pulseEnvironmentDiModule;
	final ThreadsDiModule threadsDiModule;
	final RepositoryDiModule repositoryDiModule;
	final ConsentsManagerDiModule consentsManagerDiModule;
	public EventClientDiModule(PulseEnvironmentDiModule pulseEnvironmentDiModule,
							   ThreadsDiModule threadsDiModule,
							   RepositoryDiModule repositoryDiModule,
							   ConsentsManagerDiModule consentsManagerDiModule) {
		this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
		this.threadsDiModule = threadsDiModule;
		this.repositoryDiModule = repositoryDiModule;
		this.consentsManagerDiModule = consentsManagerDiModule;
	}

	HandlerWrapper provideBusinessThreadHandler() {
		return threadsDiModule.provideBusinessThreadHandler();
	}

	HandlerWrapper provideClientThreadHandler() {
		return threadsDiModule.provideClientThreadHandler();
	}

	ConsentUpdater provideConsentUpdater() {
		return new ConsentUpdater(provideConsentsManager(), provideGson());
	}

	ConsentsManager provideConsentsManager() {
		return consentsManagerDiModule.provideConsentsManager();
	}

	public EventClient provideEventClient() {
		return eventClientProvider.get();
	}

	EventDao provideEventDao() {
		return repositoryDiModule.provideEventDao();
	}

	EventFactory provideEventFactory() {
		return eventFactoryProvider.get();
	}

	/**
	 * Builds a new EventUpdater on every call; the EventClient keeps the one built when it was
	 * created.
	 */
	EventUpdater provideEventUpdater() {
		return new EventUpdater(provideSessionUpdater(), provideConsentUpdater());
	}

	/**
	 * The same Gson instance also goes into every ConsentUpdater, which uses it to serialize the
	 * consents.
	 */
	public Gson provideGson() {
		return gsonProvider.get();
	}

	/**
	 * Read from the environment on each call. The SessionHolder receives the value once, in its
	 * constructor, and uses it for every session id it formats.
	 */
	String provideOrganization() {
		return providePulseEnvironment().getOrganization();
	}

	PulseEnvironment providePulseEnvironment() {
		return pulseEnvironmentDiModule.providePulseEnvironment();
	}

	Session.SessionHolder provideSessionHolder() {
		return sessionHolderProvider.get();
	}

	SessionUpdater provideSessionUpdater() {
		return new SessionUpdater(provideSessionHolder());
	}

	final Provider<EventFactory> eventFactoryProvider = new SingletonProvider<EventFactory>() {
		@Override
		protected EventFactory create() {
			return new EventFactory();
		}
	};

	/**
	 * The EventClient and the SessionUpdater both get the holder through provideSessionHolder, so
	 * a resetSession call clears the session that later events are stamped with.
	 */
	final Provider<Session.SessionHolder> sessionHolderProvider = new SingletonProvider<Session.SessionHolder>() {
		@Override
		protected Session.SessionHolder create() {
			return new Session.SessionHolder(provideOrganization());
		}
	};

	final Provider<EventClient> eventClientProvider = new SingletonProvider<EventClient>() {
		@Override
		protected EventClient create() {
			// The client takes a new EventUpdater but the shared factory and session holder, so
			// resets and session stamping act on the same holder.
			return new EventClient(provideBusinessThreadHandler(), provideClientThreadHandler(), provideEventFactory(), provideSessionHolder(), provideEventUpdater(), provideEventDao());
		}
	};

	final Provider<Gson> gsonProvider = new SingletonProvider<Gson>() {

		@Override
		protected Gson create() {
			return new Gson();
		}
	};

}
