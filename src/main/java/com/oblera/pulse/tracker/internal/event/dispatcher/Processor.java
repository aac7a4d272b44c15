package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

import java.util.LinkedList;
import java.util.List;

class Processor extends DataProcessor<Identity> {
    private final IdentityDao identityDao;
    private final EventDao eventDao;
    private final EventLoader eventLoader;
    private final DispatchManager.Listener callback;
    private final NetworkTask task;

    /**
     * Batches of the current identity that are still to be dispatched.
     */
    private List<Batch> batches;

    /**
     * Whether the remaining batches were already saved after a failed dispatch.
     */
    private boolean eventsSaved;

    Processor(IdentityDao identityDao, EventDao eventDao, EventLoader eventLoader, NetworkTaskFactory factory,
              DispatchManager.Listener callback) {
        this.identityDao = identityDao;
        this.eventDao = eventDao;
        this.eventLoader = eventLoader;
        this.callback = callback;
        task = factory.create(new NetworkTask.Callback() {
            @Override
            public void onDispatchCompleted() {
                cleanupAfterDispatch();
            }

            @Override
            public void onDispatchFailed() {
                saveUpdatedEventsAfterFailure();
            }
        });
    }

    private void dispatchNextBatch() {
        AssertionUtils.assertNotNull(batches);
        AssertionUtils.assertFalse("Wanted to dispatch a batch but list is empty.", batches.isEmpty());
        Batch batch = batches.get(0);
        AssertionUtils.assertFalse("Wanted to dispatch a batch but it is empty.", batch.isEmpty());
        task.start(batch);
    }

    /**
     * Will be invoked when the current batch has been dispatched, so its events can be deleted
     * from database.
     */
    void cleanupAfterDispatch() {
        AssertionUtils.assertNotNull(batches);
        AssertionUtils.assertFalse("Wanted to do cleanup after dispatch but found no batches. This shouldn't happen.",
                batches.isEmpty());
        Batch batch = batches.remove(0);
        eventDao.delete(batch.getItems());
        if (batches.isEmpty()) {
            batches = null;
            callback.onDispatchDone();
            requestNewItem();
            return;
        }
        callback.onDispatchDone();
        dispatchNextBatch();
    }

    /**
     * In case of dispatch failure, saves events of the remaining batches that were updated but not yet saved in
     * database. This is done only once per processed identity.
     */
    void saveUpdatedEventsAfterFailure() {
        if (eventsSaved) {
            return;
        }
        AssertionUtils.assertNotNull(batches);
        for (Batch batch : batches) {
            eventDao.update(batch.getItems());
        }
        eventsSaved = true;
    }

    @Override
    protected void process(Identity identity) {
        if (!identity.isTrackingAllowed()) {
            eventDao.deleteEventsForIdentity(identity.id);
            callback.onDispatchDone();
            requestNewItem();
            return;
        }

        batches = new LinkedList<>(eventLoader.getBatchesForIdentity(identity));
        if (batches.isEmpty()) {
            batches = null;
            callback.onDispatchDone();
            requestNewItem();
            return;
        }
        eventsSaved = false;
        dispatchNextBatch();
    }
}
