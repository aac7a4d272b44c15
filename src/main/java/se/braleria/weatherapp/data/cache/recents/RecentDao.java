/*
 * Stores RecentTuple rows through DaoRoom and adds two reads ordered by date. One returns PlaceUI
 * directly, and the other returns PlaceWithRecentType filtered by a type.
 */
package se.braleria.weatherapp.data.cache.recents;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import se.braleria.weatherapp.data.cache.DaoRoom;
import se.braleria.weatherapp.data.network.forecast.PlaceUI;

public interface RecentDao extends DaoRoom<RecentTuple> {

    Object count(Continuation<? super Long> continuation);

    Object deleteById(String id, Continuation<? super Unit> continuation);

    Object insert(RecentTuple recentTuple, Continuation<? super Unit> continuation);

    Object select(String placeId, Continuation<? super List<RecentTuple>> continuation);

    Object selectAll(Continuation<? super List<RecentTuple>> continuation);

    Object selectFiveRecentPlacesSortedByDate(Continuation<? super List<PlaceUI>> continuation);

    /**
     * Takes the type as an int rather than a RecentType value, so callers must convert the enum
     * themselves before querying.
     */
    Object selectRecentPlacesWithTypeSortedByDate(int recentType, Continuation<? super List<PlaceWithRecentType>> continuation);

    Object update(RecentTuple recentTuple, Continuation<? super Unit> continuation);
}
