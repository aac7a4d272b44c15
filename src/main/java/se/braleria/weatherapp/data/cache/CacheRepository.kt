/*
 * Implements the cache contract on top of five DAOs. New favourites, favourite updates, recents
 * and visits are stamped with the current time from the injected time provider, in epoch
 * milliseconds. Favourites and recents share one place row: adding either one inserts the place.
 * Removing either one deletes the place row only when the other table no longer refers to it.
 * Recents record whether a place came from a search or a visit, and an earlier search wins over a
 * later visit. Reads pass straight through to DAO queries, and stored review rows are mapped back
 * to Review objects.
 */
package se.braleria.weatherapp.data.cache

import favourites.model.FavouritePlaceData
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.cache.favourites.FavouriteDao
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.cache.places.PlaceUIDao
import se.braleria.weatherapp.data.cache.recents.PlaceWithRecentType
import se.braleria.weatherapp.data.cache.recents.RecentDao
import se.braleria.weatherapp.data.cache.recents.RecentTuple
import se.braleria.weatherapp.data.cache.recents.RecentType
import se.braleria.weatherapp.data.cache.reviews.ReviewDao
import se.braleria.weatherapp.data.cache.reviews.ReviewTuple
import se.braleria.weatherapp.data.cache.visited.VisitedDao
import se.braleria.weatherapp.data.cache.visited.VisitedTuple
import se.braleria.weatherapp.data.network.forecast.PlaceUI
import se.braleria.weatherapp.data.network.reviews.Review

/**
 * Koin provides one shared instance, registered under the Repository interface so callers depend
 * only on the contract.
 */
@Single(binds = [CacheContract.Repository::class])
class CacheRepository(
    private val placeUIDao: PlaceUIDao,
    private val recentDao: RecentDao,
    private val favouriteDao: FavouriteDao,
    private val reviewDao: ReviewDao,
    private val visitedDao: VisitedDao,
    private val timeProvider: TimeProvider2
) : CacheContract.Repository {

    /**
     * The place is stored first, then the favourite. Any createdAt already in the given tuple is
     * overwritten with the current time.
     */
    override suspend fun addFavourite(placeUI: PlaceUI, favouriteTuple: FavouriteTuple) {
        placeUIDao.insert(placeUI)
        favouriteDao.insert(
            favouriteTuple
                .copy(createdAt = timeProvider.timestamp().toEpochMilli())
        )
    }

    override suspend fun removeFavourite(placeId: String) {
        favouriteDao.deleteById(placeId)
        // The shared place row survives while a recent still points at it. For example, a place
        // that was both favourited and searched keeps its row after unfavouriting, until
        // removeRecent finds no favourite and deletes it.
        if (recentDao.select(placeId)
                .isEmpty()
        ) placeUIDao.deleteById(placeId)
    }

    /**
     * An update also resets createdAt to now, so the original creation time is not kept.
     */
    override suspend fun updateFavouriteTuple(favouriteTuple: FavouriteTuple) {
        favouriteDao.update(
            favouriteTuple
                .copy(createdAt = timeProvider.timestamp().toEpochMilli())
        )
    }

    override suspend fun favouritePlaceData(placeId: String): FavouritePlaceData? {
        // Takes the first matching row, or null when the place is not a favourite;
        // isPlaceFavourite depends on that null.
        return favouriteDao
            .selectFavouritePlaceData(placeId)
            .firstOrNull()
    }

    override suspend fun addRecent(placeUI: PlaceUI, recentType: RecentType) {
        // A place already stored as a recent search keeps that type when it is visited
        val type = when (recentType) {
            RecentType.RECENT_SEARCH -> recentType
            // For a visit, this checks the existing recent row for the place. If it is
            // RECENT_SEARCH, that type is kept. If there is no row or it is VISITED, the type
            // stays VISITED.
            RecentType.VISITED ->
                when (recentDao.select(placeUI.id)
                    .firstOrNull()?.recentType) {
                    RecentType.RECENT_SEARCH -> RecentType.RECENT_SEARCH
                    else -> recentType
                }
        }
        placeUIDao.insert(placeUI)
        recentDao.insert(
            RecentTuple(
                placeId = placeUI.id,
                createdAt = timeProvider.timestamp().toEpochMilli(),
                recentType = type
            )
        )
    }

    override suspend fun removeRecent(placeId: String) {
        recentDao.deleteById(placeId)
        // Mirrors removeFavourite: the place row goes only when no favourite still refers to it.
        if (favouriteDao.select(placeId)
                .isEmpty()
        ) placeUIDao.deleteById(placeId)
    }

    /**
     * When the caller omits limit, the interface default of 6 arrives here.
     */
    override suspend fun recentPlacesWithType(limit: Int): List<PlaceWithRecentType> {
        return recentDao.selectRecentPlacesWithTypeSortedByDate(limit)
    }

    override suspend fun fiveRecentPlaces(): List<PlaceUI> {
        return recentDao.selectFiveRecentPlacesSortedByDate()
    }

    override suspend fun addReview(review: Review) {
        reviewDao.insert(ReviewTuple.fromReview(review))
    }

    override suspend fun reviews(placeId: String): List<Review> {
        return reviewDao.selectAllSortedByDate(placeId)
            .map(ReviewTuple::toReview)
    }

    override suspend fun favouritePlacesData(): List<FavouritePlaceData> {
        return favouriteDao.selectAllFavouritePlacesDataSortedByListPosition()
    }

    override suspend fun isPlaceFavourite(placeId: String): Boolean {
        // A place counts as a favourite exactly when favouritePlaceData finds a row for it.
        return favouritePlaceData(placeId) != null
    }

    override suspend fun countFavourites(): Long {
        return favouriteDao.count()
    }


    /**
     * Stores only the place id and the current time; unlike addRecent, no place row is inserted
     * here.
     */
    override suspend fun addVisited(placeId: String) {
        visitedDao.insert(
            VisitedTuple(
                placeId = placeId,
                createdAt = timeProvider.timestamp().toEpochMilli()
            )
        )
    }

    /**
     * The epochSeconds cutoff is passed unchanged to the DAO query, which does the counting. The
     * result is a non-null Long, narrowing the contract's nullable type.
     */
    override suspend fun countVisitsSinceDate(placeId: String, epochSeconds: Long): Long {
        return visitedDao.visitsSinceDate(placeId, epochSeconds)
    }


}
