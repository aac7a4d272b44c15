/*
 * Hand-written dependency wiring for the dispatch subsystem. Shared services come from the other
 * modules, and dispatcher objects are built lazily through SingletonProviders, so each is created
 * once on its first provide call. Objects reach each other only through provide methods, so the
 * graph is resolved in dependency order at first use rather than at construction.
 * DataCollectorService and DataCollectorServiceWrapper are deliberately not cached. Each request
 * for the wrapper builds a new Retrofit service with whatever data collector URL is current.
 * provideDispatchManager is the public entry point that pulls the whole graph together.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.config.ConfigurationDiModule;
import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.event.client.EventClientDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.Configuration;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DispatcherDiModule {
    /**
     * Other modules are held only so the provide methods below can delegate to them; this module
     * does not cache their results itself.
     */
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    final RepositoryDiModule repositoryDiModule;
    final ThreadsDiModule threadsDiModule;
    final NetworkDiModule networkDiModule;
    final ConfigurationDiModule configurationDiModule;
    final IdentificationDiModule identificationDiModule;
    final EventClientDiModule eventClientDiModule;

    /**
     * The constructor only stores references. Nothing is built until a provide method is first
     * called.
     */
    public DispatcherDiModule(
            PulseEnvironmentDiModule pulseEnvironmentDiModule,
            ThreadsDiModule threadsDiModule,
            RepositoryDiModule repositoryDiModule,
            NetworkDiModule networkDiModule,
            ConfigurationDiModule configurationDiModule,
            IdentificationDiModule identificationDiModule,
            EventClientDiModule eventClientDiModule
    ) {
        this.threadsDiModule = threadsDiModule;
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.networkDiModule = networkDiModule;
        this.configurationDiModule = configurationDiModule;
        this.identificationDiModule = identificationDiModule;
        this.eventClientDiModule = eventClientDiModule;
    }

    ActorUpdater provideActorUpdater() { return actorUpdaterProvider.get(); }
    HandlerWrapper provideBusinessThreadHandler() { return threadsDiModule.provideBusinessThreadHandler(); }
    ConfigurationDao provideConfigurationDao() { return repositoryDiModule.provideConfigurationDao(); }
    ConfigurationManager provideConfigurationManager() { return configurationDiModule.provideConfigurationManager(); }
    ConverterFactory provideConverterFactory() { return converterFactoryProvider.get(); }
    /**
     * Builds a new Retrofit instance on every call, using the URL returned by
     * provideDataCollectorUrl at that moment. Retrofit throws if that base URL cannot be parsed,
     * so this relies on the URL having been checked first. DispatchManager.setup only builds the
     * pipeline after checking that the URL is not empty.
     */
    DataCollectorService provideDataCollectorService() {
        return new Retrofit.Builder()
                .client(provideOkHttpClient())
                .baseUrl(provideDataCollectorUrl())
                .addConverterFactory(provideConverterFactory())
                .addConverterFactory(provideGsonConverterFactory())
                .build()
                .create(DataCollectorService.class)
                ;
    }
    /**
     * Not cached, so each call yields a new wrapper with a new Retrofit service behind it.
     */
    DataCollectorServiceWrapper provideDataCollectorServiceWrapper() {
        return new DataCollectorServiceWrapper(
                provideDataCollectorService(),
                provideConfigurationDao(),
                providePulseEnvironment()
        );
    }
    /**
     * A manually configured "data_collector_url" option wins over the stored configuration, even
     * if it is empty. If there is no option and the stored configuration is missing or has an
     * empty dataCollector, "" is returned. DispatchManager treats "" as an unknown URL.
     */
    String provideDataCollectorUrl() {
        // The cast requires the option to be a String or null; any other type throws
        // ClassCastException here.
        final String manualUrl = (String) providePulseEnvironment().getConfigurationOption("data_collector_url");
        if(manualUrl != null) return manualUrl;
        final Configuration configuration = provideConfigurationDao().get();
        if(configuration == null || TextUtils.isEmpty(configuration.dataCollector)) return "";
        return configuration.dataCollector;
    }
    DeviceUpdater provideDeviceUpdater() { return deviceUpdaterProvider.get(); }
    long provideDispatchIntervalMs() {
        // The option is cast to Long and unboxed, so it must be set and must hold a Long.
        return (Long) ObjectUtils.requireNonNull(providePulseEnvironment().getConfigurationOption("interval_between_dispatches"));
    }
    /**
     * This is the only public provider; asking for it pulls in the processor factory, the source
     * factory and everything they depend on.
     */
    public DispatchManager provideDispatchManager() { return dispatchManagerProvider.get(); }
    EventClient provideEventClient() { return eventClientDiModule.provideEventClient(); }
    EventDao provideEventDao() { return repositoryDiModule.provideEventDao(); }
    EventIdUpdater provideEventIdUpdater() { return eventIdUpdaterProvider.get(); }
    EventLoader provideEventLoader() { return eventLoaderProvider.get(); }
    EventUpdater provideEventUpdater() { return eventUpdaterProvider.get(); }
    GsonConverterFactory provideGsonConverterFactory() { return networkDiModule.provideGsonConverterFactory(); }
    IdentificationManager provideIdentificationManager() { return identificationDiModule.provideIdentificationManager(); }
    IdentityDao provideIdentityDao() { return repositoryDiModule.provideIdentityDao(); }
    NetworkTaskFactory provideNetworkTaskFactory() { return networkTaskFactoryProvider.get(); }
    NetworkTaskManager provideNetworkTaskManager() { return networkDiModule.provideNetworkTaskManager(); }
    OkHttpClient provideOkHttpClient() { return okHttpClientProvider.get(); }
    ProcessorFactory provideProcessorFactory() { return processorFactoryProvider.get(); }
    PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }
    SourceFactory provideSourceFactory() { return sourceFactoryProvider.get(); }

    /**
     * Builds a separate client from the network module's client settings, so changes made here do
     * not alter the shared instance.
     */
    final Provider<OkHttpClient> okHttpClientProvider = new SingletonProvider<OkHttpClient>() {
        @Override
        protected OkHttpClient create() {
            return networkDiModule.provideOkHttpClient().newBuilder().build();
        }
    };

    /**
     * EventUpdater is given the id, device and actor updaters, the three in-place JSON rewriters.
     */
    final Provider<EventUpdater> eventUpdaterProvider = new SingletonProvider<EventUpdater>() {
        @Override
        protected EventUpdater create() {
            return new EventUpdater(
                    provideEventIdUpdater(),
                    provideDeviceUpdater(),
                    provideActorUpdater()
            );
        }
    };

    /**
     * EventLoader pairs stored events from EventDao with the updater that rewrites their
     * placeholders.
     */
    final Provider<EventLoader> eventLoaderProvider = new SingletonProvider<EventLoader>() {
        @Override
        protected EventLoader create() {
            return new EventLoader(
                    provideEventDao(),
                    provideEventUpdater()
            );
        }
    };

    final Provider<EventIdUpdater> eventIdUpdaterProvider = new SingletonProvider<EventIdUpdater>() {
        @Override
        protected EventIdUpdater create() {
            return new EventIdUpdater();
        }
    };

    final Provider<ActorUpdater> actorUpdaterProvider = new SingletonProvider<ActorUpdater>() {
        @Override
        protected ActorUpdater create() {
            return new ActorUpdater();
        }
    };

    /**
     * DeviceUpdater reads the organization from the environment once, on first creation.
     */
    final Provider<DeviceUpdater> deviceUpdaterProvider = new SingletonProvider<DeviceUpdater>() {
        @Override
        protected DeviceUpdater create() {
            return new DeviceUpdater(
                    providePulseEnvironment()
            );
        }
    };

    /**
     * SourceFactory receives the business-thread handler and the dispatch interval.
     * provideDispatchIntervalMs is evaluated here, so a missing or wrongly typed option fails when
     * the factory is first built.
     */
    final Provider<SourceFactory> sourceFactoryProvider = new SingletonProvider<SourceFactory>() {
        @Override
        protected SourceFactory create() {
            return new SourceFactory(
                    provideBusinessThreadHandler(),
                    provideEventDao(),
                    provideIdentityDao(),
                    provideEventClient(),
                    provideIdentificationManager(),
                    provideDispatchIntervalMs()
            );
        }
    };

    /**
     * ProcessorFactory gets the identity and event stores, the loader and the network task
     * factory, and combines them into Processors.
     */
    final Provider<ProcessorFactory> processorFactoryProvider = new SingletonProvider<ProcessorFactory>() {
        @Override
        protected ProcessorFactory create() {
            return new ProcessorFactory(
                    provideIdentityDao(),
                    provideEventDao(),
                    provideEventLoader(),
                    provideNetworkTaskFactory()
            );
        }
    };

    /**
     * The wrapper is passed through a Provider rather than as an instance. Each get therefore
     * builds a new wrapper and Retrofit service, picking up the URL current at that time.
     */
    final Provider<NetworkTaskFactory> networkTaskFactoryProvider = new SingletonProvider<NetworkTaskFactory>() {
        @Override
        protected NetworkTaskFactory create() {
            return new NetworkTaskFactory(
                    provideNetworkTaskManager(),
                    new Provider<DataCollectorServiceWrapper>() {
                        @Override
                        public DataCollectorServiceWrapper get() {
                            return provideDataCollectorServiceWrapper();
                        }
                    }
            );
        }
    };

    final Provider<ConverterFactory> converterFactoryProvider = new SingletonProvider<ConverterFactory>() {
        @Override
        protected ConverterFactory create() {
            return new ConverterFactory();
        }
    };

    /**
     * The URL is passed as a Provider so that DispatchManager.setup re-reads it on every
     * configuration callback instead of keeping the value from construction.
     */
    final Provider<DispatchManager> dispatchManagerProvider = new SingletonProvider<DispatchManager>() {
        @Override
        protected DispatchManager create() {
            return new DispatchManager(
                    provideConfigurationManager(),
                    new Provider<String>() {
                        @Override
                        public String get() {
                            return provideDataCollectorUrl();
                        }
                    },
                    provideProcessorFactory(),
                    provideSourceFactory()
            );
        }
    };
}
