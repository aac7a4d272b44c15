/*
 * Watches connectivity through a default-network callback and turns each onAvailable event into
 * postConnectionAvailable, which resets the backoff and reruns queued tasks on the business
 * thread.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.ContextUtils;

class NetworkTaskManagerWithCallback extends NetworkTaskManager {
    /**
     * The callback does not touch the task queue itself; it only hands work to the business
     * handler.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            postConnectionAvailable();
        }
    };

    NetworkTaskManagerWithCallback(Context appContext, HandlerWrapper businessThreadHandler, BackoffStrategy backoffStrategy) {
        super(appContext, businessThreadHandler, backoffStrategy);
    }

    @Override
    protected void observeNetwork(Context context) {
        // Any exception, such as a SecurityException when the network-state permission is missing,
        // is swallowed. The manager then gets no connectivity events but still retries with
        // backoff.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ContextUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            }
        } catch (Exception ignored) {
        }
    }
}
