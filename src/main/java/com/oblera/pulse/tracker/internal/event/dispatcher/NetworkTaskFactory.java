/*
 * Creates NetworkTask instances that all share one NetworkTaskManager. Each one gets its own
 * wrapper, fetched from the provider at creation time.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;

class NetworkTaskFactory {
    private final NetworkTaskManager networkTaskManager;
    private final Provider<DataCollectorServiceWrapper> serviceWrapperProvider;

    NetworkTaskFactory(NetworkTaskManager networkTaskManager,
                       Provider<DataCollectorServiceWrapper> serviceWrapperProvider) {
        this.networkTaskManager = networkTaskManager;
        this.serviceWrapperProvider = serviceWrapperProvider;
    }

    public NetworkTask create(NetworkTask.Callback callback) {
        return new NetworkTask(networkTaskManager, serviceWrapperProvider.get(), callback);
    }
}
