/*
 * DaoRoom specialised to PlaceUI, the network forecast model stored directly as the cached row. It
 * redeclares the inherited methods without adding any new ones.
 */
package se.braleria.weatherapp.data.cache.places;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import se.braleria.weatherapp.data.cache.DaoRoom;
import se.braleria.weatherapp.data.network.forecast.PlaceUI;

public interface PlaceUIDao  extends DaoRoom<PlaceUI> {
    Object count(Continuation<? super Long> continuation);

    Object deleteById(String id, Continuation<? super Unit> continuation);

    Object insert(PlaceUI placeUI, Continuation<? super Unit> continuation);

    /**
     * Keyed by placeId and returns a list, so one id may yield zero or more rows.
     */
    Object select(String placeId, Continuation<? super List<PlaceUI>> continuation);

    Object selectAll(Continuation<? super List<PlaceUI>> continuation);

    Object update(PlaceUI placeUI, Continuation<? super Unit> continuation);
}
