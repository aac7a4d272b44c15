/*
 * Storage contract for favourite places. It inherits DaoRoom create, read, update and delete over
 * FavouriteTuple rows. It adds reads that return FavouritePlaceData for one place, for all places
 * ordered by list position, or as an observable Flow.
 */
package se.braleria.weatherapp.data.cache.favourites;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import favourites.model.FavouritePlaceData;

import se.braleria.weatherapp.data.cache.DaoRoom;

public interface FavouriteDao  extends DaoRoom<FavouriteTuple> {
    @Override
    Object count(Continuation<? super Long> continuation);

    @Override
    Object deleteById(String id, Continuation<? super Unit> continuation);

    @Override
    Object insert(FavouriteTuple item, Continuation<? super Unit> continuation);

    /**
     * Returns a Flow directly instead of taking a Continuation, so this is not a one-shot
     * suspending query.
     */
    Flow<List<FavouritePlaceData>> observeFavouritePlaces();

    @Override
    Object select(String placeId, Continuation<? super List<FavouriteTuple>> continuation);

    @Override
    Object selectAll(Continuation<? super List<FavouriteTuple>> continuation);

    Object selectAllFavouritePlacesDataSortedByListPosition(Continuation<? super List<FavouritePlaceData>> continuation);

    /**
     * Returns a list even for a single placeId, so callers receive zero or more matches.
     */
    Object selectFavouritePlaceData(String placeId, Continuation<? super List<FavouritePlaceData>> continuation);

    @Override
    Object update(FavouriteTuple item, Continuation<? super Unit> continuation);
}
