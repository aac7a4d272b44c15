/*
 * Supplies the search screen with a history view and with place search results. searchHistory
 * starts four loaders at once (content boxes, current location, recent places, favourite places)
 * and waits for all of them before building SearchData.History. Most loaders turn their failures
 * into an empty list or an Unavailable or Error state, so one failing source leaves the rest of
 * the history intact. The two searches return Regular when places are found, and otherwise
 * NoResult carrying the exception.
 */
package se.braleria.weatherapp.ui.search

import contentbox.ContentBoxSlot
import favourites.model.FavouritePlaceData
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import location.CurrentLocationUI
import org.koin.core.annotation.Factory
import app.place.Place
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.search2.SearchSource
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.search.SearchData
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.toModel
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository

/**
 * Koin creates a new instance for each injection and exposes it as SearchSource.
 */
@Factory(binds = [SearchSource::class])
class SearchRepository(
    private val cacheRepository: CacheContract.Repository, private val placeRepository: PlaceRepositoryContract.Repository,
    private val locationRepository: LocationProvider,
    private val listContentBoxesUseCase: ListContentBoxesUseCase,
    private val errorReporter: ErrorReporter2
) : SearchSource {

    private suspend fun listContentBoxes(): List<ContentBoxUI> {
        return try {
            // Only the Search slot is requested, and its boxes are read back from the result.
            listContentBoxesUseCase.execute(ListContentBoxesUseCase.RequestParam(listOf(ContentBoxSlot.Search))).getBoxesFor(
                ContentBoxSlot.Search
            )
        } catch (e: Exception) {
            // The failure is reported, and an empty list lets the history view still be shown.
            errorReporter.report(e)
            emptyList()
        }
    }

    private suspend fun listFavouritePlaces(): List<Place> {
        // A failed cache read gives an empty list. Favourites are sorted by ascending list
        // position, and a place whose conversion fails is dropped alone without losing the others.
        return runCatching { cacheRepository.favouritePlacesData() }.getOrNull()?.sortedWith(ListPositionComparator())
            ?.map { runCatching { it.placeUI.toModel() } }?.mapNotNull { it.getOrNull() } ?: emptyList()
    }

    /**
     * Yields pairs of the converted place and its recent type, and skips entries whose conversion
     * throws.
     */
    private suspend fun listRecentPlaces() =
        runCatching {
            cacheRepository.recentPlacesWithType()
        }.getOrNull()?.mapNotNull { runCatching { it.place.toModel() to it.recentType }.getOrNull() }
            ?: emptyList()

    override suspend fun currentLocationUI(): CurrentLocationUI {
        return when (val locResult = locationRepository.getCurrentLocation(false)) {
            is LocationRepository.LocationResult.Found -> {
                try {
                    val place = placeRepository.getPlaceByLatLon(locResult.latitude, locResult.longitude)
                    if (place != null) {
                        CurrentLocationUI.Found(place)
                    } else {
                        // The missing place is thrown and then caught on the catch below, so a
                        // position with no matching place ends up as Unavailable, the same as a
                        // failed lookup.
                        throw PlaceRepositoryContract.MissingPlaceException(locResult.latitude, locResult.longitude)
                    }
                } catch (e: Exception) {
                    CurrentLocationUI.Unavailable
                }

            }

            LocationRepository.LocationResult.PermissionDenied -> CurrentLocationUI.PermissionDenied
            is LocationRepository.LocationResult.ResolutionRequired -> CurrentLocationUI.ResolutionRequired(locResult.resolvableApiException)
            LocationRepository.LocationResult.Unavailable -> CurrentLocationUI.Unavailable
            is LocationRepository.LocationResult.SettingsError -> {
                // SettingsError is the only location outcome that gets reported; the others map
                // straight to a UI state.
                errorReporter.report(locResult.exception)
                CurrentLocationUI.Error
            }
        }
    }

    /**
     * All four tasks start before the first await. If one of them throws, coroutineScope cancels
     * the others and rethrows the exception.
     */
    override suspend fun searchHistory(searchInput: String): SearchData = coroutineScope {
        val contentBoxesDeferred = async { listContentBoxes() }
        val currentLocationDeferred = async { currentLocationUI() }
        val recentDeferred = async { listRecentPlaces() }
        val favouriteDeferred = async { listFavouritePlaces() }
        SearchData.History(
            contentBoxesDeferred.await(),
            currentLocationDeferred.await(),
            recentDeferred.await(),
            favouriteDeferred.await()
        )
    }

    override suspend fun searchPush(searchInput: String): SearchData {
        return try {
            val filter = PlaceRepositoryContract.PlaceCategory.All
            // Every PushSearchFilter value is sent as the list, which is what sets this search
            // apart from searchRegular.
            val list = NetworkContract.PushSearchFilter.entries.map { pushFilter -> pushFilter.value }
            // An empty result becomes NoResult holding a SearchNotFoundException that carries the
            // input.
            placeRepository.search(searchInput, filter, list = list).takeIf { it.isNotEmpty() }
                ?.let { SearchData.Regular(it) } ?: SearchData.NoResult(
                NetworkContract.Repository.SearchNotFoundException(searchInput)
            )
        } catch (e: Exception) {
            // Exceptions are returned inside NoResult rather than thrown to the caller.
            SearchData.NoResult(e)
        }
    }

    override suspend fun searchRegular(searchInput: String): SearchData {
        return try {
            val filter = PlaceRepositoryContract.PlaceCategory.All
            placeRepository.search(searchInput, filter).takeIf { it.isNotEmpty() }
                ?.let { SearchData.Regular(it) } ?: SearchData.NoResult(
                NetworkContract.Repository.SearchNotFoundException(searchInput)
            )
        } catch (e: Exception) {
            SearchData.NoResult(e)
        }
    }

}
