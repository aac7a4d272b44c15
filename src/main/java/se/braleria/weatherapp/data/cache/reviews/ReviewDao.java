/*
 * Review cache contract. It inherits DaoRoom create, read, update and delete over ReviewTuple, and
 * adds a listing for one place ordered by date.
 */
package se.braleria.weatherapp.data.cache.reviews;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import se.braleria.weatherapp.data.cache.DaoRoom;

public interface ReviewDao  extends DaoRoom<ReviewTuple> {
    @Override
    Object count(Continuation<? super Long> continuation);

    @Override
    Object deleteById(String id, Continuation<? super Unit> continuation);

    @Override
    Object insert(ReviewTuple item, Continuation<? super Unit> continuation);

    /**
     * Here the key is reviewId, while selectAllSortedByDate filters by placeId, so passing one id
     * in place of the other matches the wrong column.
     */
    @Override
    Object select(String reviewId, Continuation<? super List<ReviewTuple>> continuation);

    @Override
    Object selectAll(Continuation<? super List<ReviewTuple>> continuation);

    Object selectAllSortedByDate(String placeId, Continuation<? super List<ReviewTuple>> continuation);

    @Override
    Object update(ReviewTuple item, Continuation<? super Unit> continuation);
}
