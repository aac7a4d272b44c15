package com.oblera.pulse.tracker.internal.network;

import android.content.Context;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

class NetworkTaskManagerForTests extends NetworkTaskManager {
    NetworkTaskManagerForTests(Context appContext, HandlerWrapper businessThreadHandler, BackoffStrategy backoffStrategy) {
        super(appContext, businessThreadHandler, backoffStrategy);
    }

    @Override
    protected void observeNetwork(Context context) {
        // do nothing, observeNetwork is simulated via retryNetworkOperations call from outside
    }

    @Override
    protected void postConnectionAvailable() {
        // do nothing, retryNetworkOperations is simulated via call from outside
    }

    @Override
    protected void rescheduleAfterFailure() {
        // do nothing to avoid rescheduling after failure
    }
}
