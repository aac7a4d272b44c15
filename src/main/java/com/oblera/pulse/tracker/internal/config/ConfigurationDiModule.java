/*
 * Wires the configuration subsystem from four other modules: environment, repository, network and
 * event client. The SingletonProvider fields construct the ConverterFactory, NetworkTaskFactory,
 * ConfigurationManager and ConfigurationRefreshManager through their create methods. In contrast,
 * ConfigurationService and its wrapper are rebuilt on every provide call. The network task factory
 * gets a Provider of wrappers rather than a wrapper. Each task it creates therefore gets a newly
 * built Retrofit service that uses the configuration URL current at that moment. The HTTP client,
 * Gson converter, DAO and task manager come from the other modules.
 */
package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.event.client.EventClientDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConfigurationDiModule {

    final RepositoryDiModule repositoryDiModule;
    final NetworkDiModule networkDiModule;
    final EventClientDiModule eventClientDiModule;
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;

    /**
     * Combines the configuration_name option, checked through ObjectUtils.requireNonNull, with the
     * environment's company belonging; ResponseConverter later passes both to
     * ConfigurationConverter.
     */
    final Provider<ConverterFactory> converterFactoryProvider = new SingletonProvider<ConverterFactory>() {
        @Override
        protected ConverterFactory create() {
            return new ConverterFactory(provideConfigurationName(), providePulseEnvironment().getCompanyBelonging());
        }
    };

    final Provider<NetworkTaskFactory> networkTaskFactoryProvider = new SingletonProvider<NetworkTaskFactory>() {
        @Override
        protected NetworkTaskFactory create() {
            return new NetworkTaskFactory(
                    provideNetworkTaskManager(),
                    new Provider<ConfigurationServiceWrapper>() {
                        @Override
                        public ConfigurationServiceWrapper get() {
                            return provideConfigurationServiceWrapper();
                        }
                    });
        }
    };

    final Provider<ConfigurationManager> configurationManagerProvider = new SingletonProvider<ConfigurationManager>() {
        @Override
        protected ConfigurationManager create() {
            return new ConfigurationManager(
                    new Provider<String>() {
                        @Override
                        public String get() {
                            return provideConfigurationUrl();
                        }
                    },
                    provideNetworkTaskFactory(),
                    provideConfigurationDao());
        }
    };

    final Provider<ConfigurationRefreshManager> configurationRefreshManagerProvider = new SingletonProvider<ConfigurationRefreshManager>() {
        @Override
        protected ConfigurationRefreshManager create() {
            // Receives the ConfigurationManager from provideConfigurationManager, so it works with
            // the instance held by configurationManagerProvider.
            return new ConfigurationRefreshManager(provideConfigurationManager(), provideConfigurationDao(),
                    provideEventClient());
        }
    };

    public ConfigurationDiModule(PulseEnvironmentDiModule pulseEnvironmentDiModule,
                                 RepositoryDiModule repositoryDiModule,
                                 NetworkDiModule networkDiModule,
                                 EventClientDiModule eventClientDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.networkDiModule = networkDiModule;
        this.eventClientDiModule = eventClientDiModule;
    }

    ConfigurationServiceWrapper provideConfigurationServiceWrapper() {
        return new ConfigurationServiceWrapper(provideConfigurationService());
    }

    /**
     * Each call builds a new Retrofit instance. Retrofit tries converter factories in the order
     * they were added, so ConverterFactory decodes Configuration responses and Gson handles any
     * type for which it returns null.
     */
    ConfigurationService provideConfigurationService() {
        return new Retrofit.Builder()
                .client(provideOkHttpClient())
                .baseUrl(provideConfigurationUrl())
                .addConverterFactory(provideConverterFactory())
                .addConverterFactory(provideGsonConverterFactory())
                .build()
                .create(ConfigurationService.class);
    }

    EventClient provideEventClient() {
        return eventClientDiModule.provideEventClient();
    }

    GsonConverterFactory provideGsonConverterFactory() {
        return networkDiModule.provideGsonConverterFactory();
    }

    /**
     * The configuration option overrides the environment's configuration URL.
     */
    String provideConfigurationUrl() {
        PulseEnvironment pulseEnvironment = providePulseEnvironment();
        // Any non-null option replaces the environment URL. The cast throws ClassCastException if
        // the option holds something other than a String.
        String overridenUrl = (String) pulseEnvironment.getConfigurationOption("configuration_url");
        return overridenUrl != null ? overridenUrl : pulseEnvironment.getConfigurationUrl();
    }

    String provideConfigurationName() {
        // The option is cast to String after the null check, so a non-String value fails with
        // ClassCastException when the ConverterFactory is first built.
        return (String) ObjectUtils.requireNonNull(
                providePulseEnvironment().getConfigurationOption("configuration_name"));
    }

    PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    ConverterFactory provideConverterFactory() {
        return converterFactoryProvider.get();
    }

    NetworkTaskFactory provideNetworkTaskFactory() {
        return networkTaskFactoryProvider.get();
    }

    public ConfigurationManager provideConfigurationManager() {
        return configurationManagerProvider.get();
    }

    public ConfigurationRefreshManager provideConfigurationRefreshManager() {
        return configurationRefreshManagerProvider.get();
    }

    ConfigurationDao provideConfigurationDao() {
        return repositoryDiModule.provideConfigurationDao();
    }

    NetworkTaskManager provideNetworkTaskManager() {
        return networkDiModule.provideNetworkTaskManager();
    }

    OkHttpClient provideOkHttpClient() {
        return networkDiModule.provideOkHttpClient();
    }

}
