/*
 * Declares the suspending operations behind the app's local place cache. It covers favourites
 * described by a tuple, recents tagged with a RecentType, reviews per place, and visit records
 * used for counting visits since a time. Every call must run inside a coroutine.
 */
package se.braleria.weatherapp.data.cache

import favourites.model.FavouritePlaceData
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.cache.recents.PlaceWithRecentType
import se.braleria.weatherapp.data.cache.recents.RecentType
import se.braleria.weatherapp.data.network.forecast.PlaceUI
import se.braleria.weatherapp.data.network.reviews.Review

interface CacheContract {

    interface Repository {
        suspend fun addFavourite(placeUI: PlaceUI, favouriteTuple: FavouriteTuple)
        suspend fun removeFavourite(placeId: String)
        suspend fun updateFavouriteTuple(favouriteTuple: FavouriteTuple)
        suspend fun favouritePlaceData(placeId: String): FavouritePlaceData?

        suspend fun addRecent(placeUI: PlaceUI, recentType: RecentType)
        suspend fun removeRecent(placeId: String)

        /**
         * The default of 6 applies whenever callers omit limit. Kotlin overrides cannot declare
         * their own default, so an implementing class inherits this one.
         */
        suspend fun recentPlacesWithType(limit: Int = 6): List<PlaceWithRecentType>
        suspend fun fiveRecentPlaces(): List<PlaceUI>

        suspend fun addReview(review: Review)
        suspend fun reviews(placeId: String): List<Review>

        suspend fun favouritePlacesData(): List<FavouritePlaceData>
        suspend fun isPlaceFavourite(placeId: String): Boolean
        suspend fun countFavourites(): Long

        suspend fun addVisited(placeId: String)
        /**
         * The count is nullable here, so an implementation may return null. CacheRepository
         * narrows the return type to a non-null Long.
         */
        suspend fun countVisitsSinceDate(placeId: String, epochSeconds: Long): Long?
    }

}
