/*
 * Wires the identification components together from the sibling DI modules. Shared objects are
 * built inside SingletonProvider create methods and reached only through get: the converter
 * factory, data manager, merge helper, sync task factory, processor and source factories, and the
 * IdentificationManager. Plain provide methods either delegate to another module or build a new
 * object on every call, as for the Retrofit service and its wrapper. provideIdentificationManager
 * is the public entry point and pulls in the rest of the graph.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.config.ConfigurationDiModule;
import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManagerDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClientDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.Configuration;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IdentificationDiModule {

  final ThreadsDiModule threadsDiModule;
  final PulseEnvironmentDiModule pulseEnvironmentDiModule;
  final RepositoryDiModule repositoryDiModule;
  final ConfigurationDiModule configurationDiModule;
  final IdentityClientDiModule identityClientDiModule;
  final NetworkDiModule networkDiModule;
  final ConsentsManagerDiModule consentsManagerDiModule;

  public IdentificationDiModule(PulseEnvironmentDiModule pulseEnvironmentDiModule,
                          ThreadsDiModule threadsDiModule,
                          RepositoryDiModule repositoryDiModule,
                          ConfigurationDiModule configurationDiModule,
                          IdentityClientDiModule identityClientDiModule,
                          NetworkDiModule networkDiModule,
                          ConsentsManagerDiModule consentsManagerDiModule) {
    this.threadsDiModule = threadsDiModule;
    this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
    this.repositoryDiModule = repositoryDiModule;
    this.configurationDiModule = configurationDiModule;
    this.identityClientDiModule = identityClientDiModule;
    this.networkDiModule = networkDiModule;
    this.consentsManagerDiModule = consentsManagerDiModule;
  }

  /**
   * The create bodies read module fields that the constructor assigns, so they must not run before
   * construction finishes; they are reached only through get, never during field initialization.
   */
  final Provider<ConverterFactory> converterFactoryProvider = new SingletonProvider<ConverterFactory>() {
    @Override
    protected ConverterFactory create() {
      return new ConverterFactory(provideIdentityDataDataManager());
    }
  };

  final Provider<CisIdentityDataManager> identityDataDataManagerProvider = new SingletonProvider<CisIdentityDataManager>() {
    @Override
    protected CisIdentityDataManager create() {
      return new CisIdentityDataManager(providePulseEnvironment(), provideConsentsManager());
    }
  };

  final Provider<MergeHelper> mergeHelperProvider = new SingletonProvider<MergeHelper>() {
    @Override
    protected MergeHelper create() {
      return new MergeHelper();
    }
  };

  final Provider<CisSyncTaskFactory> cisSyncTaskFactoryProvider = new SingletonProvider<CisSyncTaskFactory>() {
    @Override
    protected CisSyncTaskFactory create() {
      // The lambda defers building the service wrapper, so each task the factory creates gets its
      // own wrapper and Retrofit service.
      return new CisSyncTaskFactory(provideMergeHelper(), provideNetworkTaskManager(),
              () -> provideCisServiceWrapper());
    }
  };

  final Provider<ProcessorFactory> processorFactoryProvider = new SingletonProvider<ProcessorFactory>() {
    @Override
    protected ProcessorFactory create() {
      return new ProcessorFactory(provideIdentityDao(), provideMergeHelper(), provideNetworkTaskFactory());
    }
  };

  final Provider<SourceFactory> sourceFactoryProvider = new SingletonProvider<SourceFactory>() {
    @Override protected SourceFactory create() {
      return new SourceFactory(provideBusinessThreadHandler(), provideIdentityDao(), provideIdentityClient());
    }
  };

  final Provider<IdentificationManager> identificationManagerProvider = new SingletonProvider<IdentificationManager>() {
    @Override protected IdentificationManager create() {
      // The CIS URL is passed as a lambda, so it is resolved again on each use rather than fixed
      // when the manager is created.
      return new IdentificationManager(provideConfigurationManager(), () -> provideCisUrl(), provideProcessorFactory(), provideSourceFactory());
    }
  };
  
  HandlerWrapper provideBusinessThreadHandler(){
    return threadsDiModule.provideBusinessThreadHandler();
  }

  /**
   * Builds a new Retrofit service on each call. ConverterFactory is registered before Gson so that
   * Identity bodies reach it first. The Gson factory after it handles the IdentityRequest and
   * IdentityEnvelope types that ConverterFactory delegates to.
   */
  CisService provideCisService() {
    return new Retrofit.Builder()
            .client(provideOkHttpClient())
            .baseUrl(provideCisUrl())
            .addConverterFactory(provideConverterFactory())
            .addConverterFactory(provideGsonConverterFactory())
            .build()
            .create(CisService.class);
  }

  CisServiceWrapper provideCisServiceWrapper() {
    return new CisServiceWrapper(provideCisService(), provideConfigurationDao(), providePulseEnvironment());
  }

  /**
   * Resolution order: the cis_url environment option wins when it is non-null; next comes a
   * non-empty cis value from the stored configuration; otherwise the result is an empty string. An
   * empty option string is returned as is, since only null falls through.
   */
  String provideCisUrl() {
    @SuppressWarnings("unchecked") String cisUrl = (String) providePulseEnvironment().getConfigurationOption("cis_url");
    if (cisUrl != null) {
      return cisUrl;
    } else {
      Configuration configuration = provideConfigurationDao().get();

      if (configuration != null && !TextUtils.isEmpty(configuration.cis)) {
        return configuration.cis;
      } else {
        return "";
      }
    }
  }

  ConfigurationDao provideConfigurationDao() {
    return repositoryDiModule.provideConfigurationDao();
  }

  ConfigurationManager provideConfigurationManager() {
    return this.configurationDiModule.provideConfigurationManager();
  }

  ConsentsManager provideConsentsManager() {
    return this.consentsManagerDiModule.provideConsentsManager();
  }

  ConverterFactory provideConverterFactory() {
    return converterFactoryProvider.get();
  }

  GsonConverterFactory provideGsonConverterFactory() {
    return networkDiModule.provideGsonConverterFactory();
  }

  public IdentificationManager provideIdentificationManager(){
    return identificationManagerProvider.get();
  }

  IdentityClient provideIdentityClient() {
    return identityClientDiModule.provideIdentityClient();
  }

  IdentityDao provideIdentityDao() {
    return repositoryDiModule.provideIdentityDao();
  }

  CisIdentityDataManager provideIdentityDataDataManager() {
    return identityDataDataManagerProvider.get();
  }

  MergeHelper provideMergeHelper() {
    return mergeHelperProvider.get();
  }

  /**
   * Supplies the CisSyncTaskFactory that ProcessorFactory receives for creating sync tasks.
   */
  CisSyncTaskFactory provideNetworkTaskFactory() {
    return cisSyncTaskFactoryProvider.get();
  }

  NetworkTaskManager provideNetworkTaskManager() {
    return this.networkDiModule.provideNetworkTaskManager();
  }

  OkHttpClient provideOkHttpClient(){
    return this.networkDiModule.provideOkHttpClient();
  }

  ProcessorFactory provideProcessorFactory() {
    return processorFactoryProvider.get();
  }

  PulseEnvironment providePulseEnvironment() {
    return pulseEnvironmentDiModule.providePulseEnvironment();
  }

  SourceFactory provideSourceFactory() {
    return sourceFactoryProvider.get();
  }
}
