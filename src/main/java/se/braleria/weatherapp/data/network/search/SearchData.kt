/*
 * Models what a search can return as a closed set of cases: the history shown before a query, a
 * list of found places, or a failure holding its Throwable, so callers can branch over every case
 * with when.
 */
package se.braleria.weatherapp.data.network.search

import location.CurrentLocationUI
import app.place.Place
import se.braleria.weatherapp.data.cache.recents.RecentType
import java.util.concurrent.CancellationException
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

sealed class SearchData {

    /**
     * State shown before any query: content boxes, the current location, favourites, and recent
     * places, each paired with a RecentType that may be null.
     */
    data class History(
        val contentBoxesUI: List<ContentBoxUI>,
        val currentLocationUI: CurrentLocationUI,
        val recentPlaces: List<Pair<Place, RecentType?>>,
        val favouritePlaces: List<Place>
    ) : SearchData()

    /**
     * The search result with a list of places.
     */
    data class Regular(
        val searchedPlaces: List<Place>
    ) : SearchData()

    /**
     * Holds the error when nothing could be found.
     */
    data class NoResult(
        val error: Throwable
    ) : SearchData() {
        /**
         * True only for a SearchNotFoundException or a CancellationException; any other Throwable
         * counts as unrecoverable.
         */
        fun isRecoverableError(): Boolean = when (error) {
            is NetworkContract.Repository.SearchNotFoundException -> true
            is CancellationException -> true
            else -> false
        }

        /**
         * Cancellation is the only error kept from the UI; every other error, including not-found,
         * is shown.
         */
        fun isUIAwareError(): Boolean = when (error) {
            is CancellationException -> false
            else -> true
        }
    }


}
