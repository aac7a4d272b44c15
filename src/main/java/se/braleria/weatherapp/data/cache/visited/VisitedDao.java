/*
 * Visit log contract. It inherits DaoRoom create, read, update and delete over VisitedTuple, and
 * adds a count of a place's visits after a given timestamp.
 */
package se.braleria.weatherapp.data.cache.visited;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import se.braleria.weatherapp.data.cache.DaoRoom;

public interface VisitedDao extends DaoRoom<VisitedTuple> {
    @Override
    Object count(Continuation<? super Long> continuation);

    @Override
    Object deleteById(String id, Continuation<? super Unit> continuation);

    @Override
    Object insert(VisitedTuple item, Continuation<? super Unit> continuation);

    @Override
    Object select(String placeId, Continuation<? super List<VisitedTuple>> continuation);

    @Override
    Object selectAll(Continuation<? super List<VisitedTuple>> continuation);

    @Override
    Object update(VisitedTuple item, Continuation<? super Unit> continuation);

    /**
     * The count arrives as a Long through the continuation. Nothing in this contract converts
     * timestamp, so it must use the same unit as the stored visits.
     */
    Object visitsSinceDate(String placeId, long timestamp, Continuation<? super Long> continuation);
}
