package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.network.Task;
import com.oblera.pulse.tracker.internal.repository.Configuration;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

/**
 * Network task responsible for calling configuration service and passing the result to the callback.
 */
class NetworkTask implements Task {

    interface Callback {
        void onConfigurationDownloaded(Configuration configuration);
    }

    private final NetworkTaskManager networkTaskManager;
    private final ConfigurationServiceWrapper configurationServiceWrapper;
    private final Callback callback;

    // Bookkeeping
    private int failedAttemptCount;

    NetworkTask(NetworkTaskManager networkTaskManager,
                ConfigurationServiceWrapper configurationServiceWrapper,
                Callback callback) {
        this.networkTaskManager = networkTaskManager;
        this.configurationServiceWrapper = configurationServiceWrapper;
        this.callback = callback;
    }

    @Override
    public int executeWithConnection() {
        Configuration configuration = configurationServiceWrapper.fetchConfiguration();
        // result code reported to the task manager
        int result;
        if (configuration == null) {
            failedAttemptCount++;
            result = 2;
        } else {
            failedAttemptCount = 0;
            result = 1;
            callback.onConfigurationDownloaded(configuration);
        }
        return result;
    }

    public void start() {
        // Make sure all logic above is correct and the count is
        // not incremented in error.
        AssertionUtils.assertTrue(
            "Failed attempt count was not cleared at the end of last run.",
            failedAttemptCount == 0
        );
        networkTaskManager.enqueue(this);
    }
}
