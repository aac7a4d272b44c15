/*
 * Turns the stored events of one identity into batches ready for dispatch. Each event that is not
 * yet ready goes through EventUpdater first. Ready events whose JSON fits the size limit are
 * packed in order into batches, and each batch stays within the same limit. Events that are still
 * not ready, or too long on their own, are gathered in temp and deleted once the loop ends.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Responsible for creating Batches used for dispatching.
 */
class EventLoader {
    /**
     * Upper bound on JSON length, checked both for a single event and for a whole batch.
     */
    private static final int MAX_REQUEST_SIZE = 100_000;

    private final EventDao eventDao;
    private final EventUpdater eventUpdater;
    /**
     * Reused across calls: it is filled during one call of getBatchesForIdentity and cleared after
     * the deletion, so each call starts with it empty.
     */
    private final List<Event> temp;

    EventLoader(EventDao eventDao, EventUpdater eventUpdater) {
        this.eventDao = eventDao;
        this.eventUpdater = eventUpdater;
        temp = new LinkedList<>();
    }

    /**
     * Retrieves batches of events for given identity. Batches contain events that may be sent in one and none of them
     * is malformed.
     */
    public List<Batch> getBatchesForIdentity(Identity identity) {
        List<Batch> batches = new LinkedList<>();
        List<Event> events = eventDao.getEventsForIdentity(identity.id);
        for (Event event : events) {
            Event updatedEvent = updateEventIfNeeded(event, identity);
            // An event that is still not ready here means the update failed; EventUpdater returns
            // the input unchanged in that case.
            if (updatedEvent.isReady && hasSuitableLength(updatedEvent)) {
                // Only the last batch is tried, so events keep their original order. If adding the
                // event pushes that batch past 100000 (say the batch is at 60000 and the event at
                // 50000), the event is taken out again and starts a new batch.
                Batch batch = batches.isEmpty() ? null : batches.get(batches.size() - 1);
                if (batch != null) {
                    batch.add(updatedEvent);
                    if (hasSuitableLength(batch)) {
                        continue;
                    }
                    batch.removeLast();
                }
                batch = new Batch();
                batches.add(batch);
                batch.add(updatedEvent);
                AssertionUtils.assertTrue("Event alone has suitable length but a brand new batch with this event " +
                        "hasn't. How is this possible?", hasSuitableLength(batch));
            } else {
                // The original event is queued for deletion, not the result of the update attempt.
                temp.add(event);
            }
        }

        // Events that couldn't be updated or are too long to be sent are removed.
        if (!temp.isEmpty()) {
            eventDao.delete(temp);
            temp.clear();
        }
        return batches;
    }

    private static boolean hasSuitableLength(Event event) {
        int jsonLength = event.getJsonLength();
        return jsonLength <= MAX_REQUEST_SIZE;
    }

    private Event updateEventIfNeeded(Event event, Identity identity) {
        if (event.isReady) {
            return event;
        }
        return eventUpdater.update(event, identity);
    }

    private static boolean hasSuitableLength(Batch batch) {
        int jsonLength = batch.getJsonLength();
        return jsonLength <= MAX_REQUEST_SIZE;
    }
}
