/*
 * Creates sync tasks that share one merge helper and network task manager, but each task takes a
 * service wrapper from the provider when it is created. In the DI module that provider builds a
 * new wrapper, with a new Retrofit service, on every call.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;

class CisSyncTaskFactory {

  private final MergeHelper mergeHelper;
  private final NetworkTaskManager networkTaskManager;
  private final Provider<CisServiceWrapper> serviceWrapperProvider;

  CisSyncTaskFactory(MergeHelper mergeHelper, NetworkTaskManager networkTaskManager, Provider<CisServiceWrapper> serviceWrapperProvider) {
    this.mergeHelper = mergeHelper;
    this.networkTaskManager = networkTaskManager;
    this.serviceWrapperProvider = serviceWrapperProvider;
  }

  public CisSyncTask create(CisSyncTask.Callback callback) {
    return new CisSyncTask(mergeHelper, networkTaskManager, serviceWrapperProvider.get(), callback);
  }
}
