/*
 * A network Task that sends one Batch through DataCollectorServiceWrapper whenever
 * NetworkTaskManager runs it. start must get a non-empty batch while no other batch is pending; it
 * stores the batch and enqueues the task. A 200 or 400 response clears the batch and reports
 * completion. Any other response keeps the batch, so a later run resends it and a new start fails
 * its assertion until then.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.network.Task;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

class NetworkTask implements Task {
    interface Callback {
        void onDispatchCompleted();
        void onDispatchFailed();
    }
    private final NetworkTaskManager networkTaskManager;
    private final DataCollectorServiceWrapper dataCollectorServiceWrapper;
    private final Callback callback;
    /**
     * Null means no dispatch is pending.
     */
    private Batch batch;

    NetworkTask(NetworkTaskManager networkTaskManager, DataCollectorServiceWrapper dataCollectorServiceWrapper,
                Callback callback) {
        this.networkTaskManager = networkTaskManager;
        this.dataCollectorServiceWrapper = dataCollectorServiceWrapper;
        this.callback = callback;
    }

    @Override
    public int executeWithConnection() {
        AssertionUtils.assertNotNull(batch);
        int responseCode = dataCollectorServiceWrapper.dispatchEvents(batch);
        // Responses 200 and 400 finish the batch (1); anything else reports a failure (2).
        if (responseCode == 200 || responseCode == 400) {
            // Cleared before the callback, because onDispatchCompleted may call start again at
            // once with the next batch.
            batch = null;
            callback.onDispatchCompleted();
            return 1;
        }
        callback.onDispatchFailed();
        return 2;
    }

    public void start(Batch batch) {
        AssertionUtils.assertNull("This task has been started before and hasn't completed yet.", this.batch);
        AssertionUtils.assertFalse("Empty batch cannot be dispatched.", batch.isEmpty());
        this.batch = batch;
        networkTaskManager.enqueue(this);
    }
}
