/*
 * Watches connectivity by registering a receiver for CONNECTIVITY_ACTION broadcasts. Each
 * broadcast posts a check to the business thread, and only a connected active network leads to
 * postConnectionAvailable, which resets the backoff and reruns queued tasks.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.ContextUtils;

class NetworkTaskManagerWithReceiver extends NetworkTaskManager {
    /**
     * Kept here because the base class's handler field is private.
     */
    private final HandlerWrapper businessThreadHandler;
    private final BroadcastReceiver receiver;
    private final Runnable checkConnectionRunnable;

    NetworkTaskManagerWithReceiver(final Context appContext, HandlerWrapper businessThreadHandler, BackoffStrategy backoffStrategy) {
        super(appContext, businessThreadHandler, backoffStrategy);
        this.businessThreadHandler = businessThreadHandler;

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This broadcast also fires when the connection is lost, so the receiver does not
                // signal availability directly; it defers to the connection check.
                postCheckConnection();
            }
        };

        checkConnectionRunnable = new Runnable() {
            @Override
            public void run() {
                // Checks with the application context captured from the constructor, not the
                // context passed to the receiver.
                if (isConnected(appContext)) {
                    postConnectionAvailable();
                }
            }
        };
    }

    /**
     * Returns false when there is no ConnectivityManager, no active network, a network not yet
     * connected, or any exception. An uncertain state therefore never starts a retry.
     */
    boolean isConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ContextUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    protected void observeNetwork(Context context) {
        ContextUtils.registerReceiver(context, receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void postCheckConnection() {
        businessThreadHandler.post(checkConnectionRunnable);
    }
}
