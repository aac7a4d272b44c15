/*
 * Travel place lookup: the repository's findTravelPlaces takes five strings, an int and a
 * ColorScheme, while the remote source fetches by ColorScheme alone; both return TravelPlace
 * lists.
 */
package se.braleria.weatherapp.data.repository.travel;

import java.util.List;

import kotlin.coroutines.Continuation;

import se.braleria.weatherapp.data.network.NetworkContract;
import se.braleria.weatherapp.ui.travel.model.TravelPlace;

public interface TravelRepositoryContract {
    interface Repository {
        /**
         * Suspends and completes with TravelPlace models directly.
         */
        Object findTravelPlaces(String str, String str2, String str3, String str4, int i, String str5, NetworkContract.Repository.ColorScheme colorScheme, Continuation<? super List<TravelPlace>> continuation);
    }

    interface RemoteDataSource {
        Object fetchTravelPlaces(NetworkContract.Repository.ColorScheme colorScheme, Continuation<? super List<TravelPlace>> continuation);
    }
}
