/*
 * Wires a single ConsentsClient from the thread, consents-manager, repository and identity DI
 * modules. provideConsentsClient returns the instance held by a SingletonProvider. Its create
 * builds the client from the client-thread handler, the ConsentsManager, the CleanerDao and the
 * IdentityClient, each taken from its own module through the small provide methods.
 */
package com.oblera.pulse.tracker.internal.consents.client;

import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManagerDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClientDiModule;
import com.oblera.pulse.tracker.internal.repository.CleanerDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

public class ConsentsClientDiModule {
	private final ThreadsDiModule threadsDiModule;
	private final ConsentsManagerDiModule consentsManagerDiModule;
	private final RepositoryDiModule repositoryDiModule;
	private final IdentityClientDiModule identityClientDiModule;

	public ConsentsClientDiModule(ThreadsDiModule threadsDiModule, ConsentsManagerDiModule consentsManagerDiModule, RepositoryDiModule repositoryDiModule, IdentityClientDiModule identityClientDiModule) {
		this.threadsDiModule = threadsDiModule;
		this.consentsManagerDiModule = consentsManagerDiModule;
		this.repositoryDiModule = repositoryDiModule;
		this.identityClientDiModule = identityClientDiModule;
	}

	CleanerDao provideCleanerDao() {
		return repositoryDiModule.provideCleanerDao();
	}

	/**
	 * The ConsentsClient posts its identity resets to this handler.
	 */
	HandlerWrapper provideClientThreadHandler() {
		return threadsDiModule.provideClientThreadHandler();
	}

	public ConsentsClient provideConsentsClient() {
		return consentsClientProvider.get();
	}

	ConsentsManager provideConsentsManager() {
		return consentsManagerDiModule.provideConsentsManager();
	}

	/**
	 * The anonymous provider captures this module, so create reads the module fields when it runs.
	 * Those fields are assigned in the constructor body, which runs after this field initializer.
	 */
	final Provider<ConsentsClient> consentsClientProvider = new SingletonProvider<ConsentsClient>() {
		@Override
		protected ConsentsClient create() {
			return new ConsentsClient(provideClientThreadHandler(), provideConsentsManager(), provideCleanerDao(), provideIdentityClient());
		}
	};

	IdentityClient provideIdentityClient() {
		return identityClientDiModule.provideIdentityClient();
	}
}
