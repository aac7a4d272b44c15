/*
 * Wires IdentityClient and its IdentityFactory, taking the thread handlers from ThreadsDiModule
 * and the IdentityDao from RepositoryDiModule. Both objects are created lazily through
 * SingletonProvider fields, and the client's create method pulls its four dependencies through
 * this module's provide methods.
 */
package com.oblera.pulse.tracker.internal.identity.client;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

public class IdentityClientDiModule {

    final ThreadsDiModule threadsDiModule;
    final RepositoryDiModule repositoryDiModule;

    public IdentityClientDiModule(ThreadsDiModule threadsDiModule, RepositoryDiModule repositoryDiModule) {
        this.threadsDiModule = threadsDiModule;
        this.repositoryDiModule = repositoryDiModule;
    }

    /**
     * Field initializers run before the constructor assigns the two modules, which works because
     * create reads them only later, when get is first called.
     */
    final Provider<IdentityFactory> identityFactoryProvider = new SingletonProvider<IdentityFactory>() {
        @Override
        protected IdentityFactory create() {
            return new IdentityFactory();
        }
    };

    final Provider<IdentityClient> identityClientProvider = new SingletonProvider<IdentityClient>() {
        @Override
        protected IdentityClient create() {
            // Argument order must match IdentityClient's constructor: business handler, client
            // handler, factory, DAO. Swapping the two handlers would move database writes onto the
            // business thread.
            return new IdentityClient(
                    provideBusinessThreadHandler(),
                    provideClientThreadHandler(),
                    provideIdentityFactory(),
                    provideIdentityDao()
            );
        }
    };

    /**
     * Each provide method delegates to the owning module, so the handlers and DAO come from
     * wherever those modules create them.
     */
    HandlerWrapper provideBusinessThreadHandler() {
        return threadsDiModule.provideBusinessThreadHandler();
    }

    HandlerWrapper provideClientThreadHandler() {
        return threadsDiModule.provideClientThreadHandler();
    }

    public IdentityClient provideIdentityClient() {
        return identityClientProvider.get();
    }

    IdentityDao provideIdentityDao() {
        return repositoryDiModule.provideIdentityDao();
    }

    IdentityFactory provideIdentityFactory() {
        return identityFactoryProvider.get();
    }
}
