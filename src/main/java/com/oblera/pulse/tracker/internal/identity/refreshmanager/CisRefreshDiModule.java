/*
 * Assembles a CisRefreshManager from parts supplied by three other DI modules. It keeps the
 * repository, identity-client and event-client modules, and the provider's create() pulls an
 * IdentityDao, IdentityClient and EventClient from them when the manager is first requested.
 */
package com.oblera.pulse.tracker.internal.identity.refreshmanager;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.event.client.EventClientDiModule;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClientDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.CisRefreshManager;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;

public class CisRefreshDiModule {
    final RepositoryDiModule repositoryDiModule;
    final IdentityClientDiModule identityClientDiModule;
    final EventClientDiModule eventClientDiModule;

    final Provider<CisRefreshManager> cisRefreshManagerProvider = new SingletonProvider<CisRefreshManager>() {
        @Override
        protected CisRefreshManager create() {
            // The arguments go in the constructor's order: DAO, then identity client, then event
            // client. Changing CisRefreshManager's parameters means changing this call.
            return new CisRefreshManager(
                    provideIdentityDao(),
                    provideIdentityClient(),
                    provideEventClient()
            );
        }
    };

    public CisRefreshDiModule(
            RepositoryDiModule repositoryDiModule,
            IdentityClientDiModule identityClientDiModule,
            EventClientDiModule eventClientDiModule
    ) {
        this.repositoryDiModule = repositoryDiModule;
        this.identityClientDiModule = identityClientDiModule;
        this.eventClientDiModule = eventClientDiModule;
    }

    /**
     * Public entry point for the manager. The package-private provide methods below just forward
     * to the injected modules and add no caching of their own.
     */
    public CisRefreshManager provideCisRefreshManager() {
        return cisRefreshManagerProvider.get();
    }

    /**
     * Forwards to the repository module, so that module's instance policy decides which
     * IdentityDao is used.
     */
    IdentityDao provideIdentityDao() {
        return repositoryDiModule.provideIdentityDao();
    }

    IdentityClient provideIdentityClient() {
        return identityClientDiModule.provideIdentityClient();
    }

    EventClient provideEventClient() {
        return eventClientDiModule.provideEventClient();
    }
}
