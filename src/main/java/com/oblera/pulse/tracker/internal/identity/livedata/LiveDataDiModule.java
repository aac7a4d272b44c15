/*
 * Wires LiveDataManager from the environment, repository and identification modules, plus an
 * AdvertisingIdentifiersManager created here. Each object is built lazily by a SingletonProvider
 * on its first get. LiveDataManager's constructor reads the DAO immediately and subscribes to
 * IdentificationManager. As a result, the first provideLiveDataManager call also resolves those
 * sibling-module dependencies and performs one database read on the calling thread.
 */
package com.oblera.pulse.tracker.internal.identity.livedata;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.manager.AdvertisingIdentifiersManager;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;

public class LiveDataDiModule {

    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    final RepositoryDiModule repositoryDiModule;
    final IdentificationDiModule identificationDiModule;

    public LiveDataDiModule(
            PulseEnvironmentDiModule pulseEnvironmentDiModule,
            RepositoryDiModule repositoryDiModule,
            IdentificationDiModule identificationDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.identificationDiModule = identificationDiModule;
    }

    /**
     * create resolves all four dependencies before the constructor runs, so the first get of this
     * provider is what starts the LiveData updates.
     */
    final Provider<LiveDataManager> liveDataManagerProvider = new SingletonProvider<LiveDataManager>() {
        @Override
        protected LiveDataManager create() {
            return new LiveDataManager(
                    providePulseEnvironment(),
                    provideIdentityDao(),
                    provideIdentificationManager(),
                    LiveDataDiModule.this.provideAdvertisingIdentifiersManager());
        }
    };

    /**
     * Declared after liveDataManagerProvider, but it is read only when that provider's create
     * runs, so the field order causes no null access.
     */
    final Provider<AdvertisingIdentifiersManager> advertisingIdentifiersManagerProvider = new SingletonProvider<AdvertisingIdentifiersManager>() {
        @Override
        protected AdvertisingIdentifiersManager create() {
            return new AdvertisingIdentifiersManager();
        }
    };

    /**
     * Public accessor; liveDataManagerProvider's create also calls it to obtain the manager it
     * passes to LiveDataManager.
     */
    public AdvertisingIdentifiersManager provideAdvertisingIdentifiersManager() {
        return advertisingIdentifiersManagerProvider.get();
    }

    /**
     * Delegates to IdentificationDiModule; LiveDataManager needs this manager only to register its
     * listener.
     */
    IdentificationManager provideIdentificationManager() {
        return identificationDiModule.provideIdentificationManager();
    }

    IdentityDao provideIdentityDao() {
        return repositoryDiModule.provideIdentityDao();
    }

    public LiveDataManager provideLiveDataManager() {
        return liveDataManagerProvider.get();
    }

    PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }
}
