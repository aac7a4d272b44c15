/*
 * Connects golf screens to a remote source, a local cache and local settings, converting data with
 * toModel and toEntity at each boundary. Searches go straight to the remote source, while recent
 * places and the selected location are read and written through the local source. Place details
 * follow a sync-then-observe pattern: syncGolfPlaceDetails writes remote details into the cache,
 * keyed by color scheme, coordinates and language, and observeGolfPlaceDetails emits from that
 * cache. The change-location popup config is served from cache first and fetched remotely only on
 * a miss, which also caches the list's places.
 */
package se.braleria.weatherapp.data.repository.golf

import geo.Coordinates2 as Coordinates
import golf.model.GolfChangeLocationPopupConfig
import golf.model.GolfDetails
import golf.model.GolfPlaces
import golf.model.GolfSelectedPlace
import golf.model.GolfPlacesSearched
import golf.model.GolfRegularPlacesSearched
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.golf.toEntity
import se.braleria.weatherapp.data.network.golf.toModel
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider

/**
 * Koin creates one shared instance and exposes it under the Repository contract; the time and
 * locale dependencies are internal rather than private, so other code in the module can reach
 * them.
 */
@Single(binds = [GolfRepositoryContract.Repository::class])
class GolfRepository(
    internal val localDataSource: GolfRepositoryContract.LocalDataSource,
    internal val remoteDataSource: GolfRepositoryContract.RemoteDataSource,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    internal val timeParser: TimeParser,
    internal val timeProvider: TimeProvider,
    internal val localeProvider: LocaleProvider,
) : GolfRepositoryContract.Repository {

    override suspend fun searchGolfPlaces(query: String): GolfPlacesSearched {
        val entity = remoteDataSource.searchGolfPlaces(query)
        return entity.toModel()
    }

    override suspend fun searchRegularGolfPlaces(query: String): GolfRegularPlacesSearched {
        return remoteDataSource
            .searchRegularGolfPlaces(query)
            .toModel()
    }

    override suspend fun listGolfRecentPlaces(): List<GolfPlacesSearched.GolfPlaceSearchResultItem> {
        return localDataSource
            .listGolfRecentPlaces()
            .map {
                it.toModel()
            }
    }

    override suspend fun saveGolfRecentPlace(place: GolfPlacesSearched.GolfPlaceSearchResultItem) {
        localDataSource.saveGolfRecentPlace(place.toEntity())
    }

    override suspend fun clearGolfRecentPlace(place: GolfPlacesSearched.GolfPlaceSearchResultItem) {
        localDataSource.clearGolfRecentPlace(place.toEntity())
    }

    override suspend fun clearRegularGolfRecentPlace(place: GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem) {
        localDataSource.clearRegularGolfRecentPlace(place.toEntity())
    }

    override suspend fun clearRegularGolfRecentPlaces()  {
        localDataSource.clearRegularGolfRecentPlaces()
    }

    override suspend fun saveRegularGolfRecentPlace(item: GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem) {
        localDataSource.saveRegularGolfRecentPlace(item.toEntity())
    }

    /**
     * Wraps the local flow in a mapper without collecting it; work happens only when a consumer
     * collects the returned flow.
     */
    override suspend fun observeRegularGolfRecentPlaces(): Flow<List<GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem>> =
        RegularGolfRecentPlacesFlowMapper(localDataSource.observeRegularGolfRecentPlaces())

    override suspend fun listGolfPlaces(
        colorScheme: NetworkContract.Repository.ColorScheme,
        sharedLocation: Coordinates?,
        savedLocation: Coordinates?
    ): Flow<GolfPlaces> = flow {
        // The flow is cold, so collectGolfPlaces runs again for each collector, with this flow's
        // collector as receiver; savedLocation is passed before sharedLocation here, unlike the
        // parameter order.
        collectGolfPlaces(this@GolfRepository, savedLocation, sharedLocation, colorScheme)
    }

    /**
     * The language code is read once, when this is called, so the returned flow stays on that
     * language's cache rows until the method is called again.
     */
    override fun observeGolfPlaceDetails(
        colorScheme: NetworkContract.Repository.ColorScheme,
        coordinates: Coordinates
    ): Flow<GolfDetails?> = GolfPlaceDetailsFlowMapper(
        localDataSource.observeGolfPlaceDetails(
            colorScheme = colorScheme,
            coordinates = coordinates,
            language = localeProvider.languageCode
        ),
        this
    )

    override suspend fun syncGolfPlaceDetails(
        colorScheme: NetworkContract.Repository.ColorScheme,
        coordinates: Coordinates
    ) {
        // Reading the language before the request keys the saved entity to the language in effect
        // at the start of the sync.
        val languageCode = localeProvider.languageCode
        val apiModel = remoteDataSource.getGolfPlaceDetails(colorScheme, coordinates)
        val item = apiModel.toEntity(
            location = coordinates,
            colorScheme = colorScheme,
            language = languageCode
        )
        localDataSource.saveGolfPlaceDetails(item)
        // Pruning runs only after the new item is saved, on every sync.
        localDataSource.deleteStaleGolfItems()
    }

    override suspend fun getChangeLocationPopupConfig(
        colorScheme: NetworkContract.Repository.ColorScheme,
        sharedLocation: Coordinates?,
        savedLocation: Coordinates?
    ): GolfChangeLocationPopupConfig {
        // A saved location takes precedence: with both set, saved is used; with neither, the
        // lookup and all cached entities use null coordinates.
        val locationCoordinates = savedLocation ?: sharedLocation
        val languageCode = localeProvider.languageCode
        val cachedConfig = localDataSource.getChangeLocationPopupConfig(
            colorScheme = colorScheme,
            language = languageCode,
            coordinates = locationCoordinates
        )
        val cachedPopupConfig = cachedConfig?.toModel()
        // A cache hit skips the network completely.
        if (cachedPopupConfig != null) return cachedPopupConfig

        return fetchChangeLocationPopupConfig(colorScheme, sharedLocation, savedLocation, locationCoordinates, languageCode)
    }

    // Loads the golf list remotely, caches its places and returns the popup config it carries
    private suspend fun fetchChangeLocationPopupConfig(
        colorScheme: NetworkContract.Repository.ColorScheme,
        sharedLocation: Coordinates?,
        savedLocation: Coordinates?,
        locationCoordinates: Coordinates?,
        languageCode: String
    ): GolfChangeLocationPopupConfig {
        val apiModel = remoteDataSource.listGolfPlaces(
            colorScheme = colorScheme,
            sharedLocation = sharedLocation,
            savedLocation = savedLocation
        )
        val configEntity = apiModel.toEntity(
            location = locationCoordinates,
            colorScheme = colorScheme,
            language = languageCode
        )
        // The index is the position in the full listItems, so entries without a place are dropped
        // but leave gaps, e.g. [place, none, place] yields indexes 0 and 2.
        val items = apiModel.listItems.mapIndexedNotNull { index, item ->
            item.place?.toEntity(
                location = locationCoordinates,
                colorScheme = colorScheme,
                language = languageCode,
                index = index,
            )
        }
        // The list and its places are cached as a side effect, before the popup config itself is
        // saved.
        localDataSource.saveGolfPlaces(configEntity, items)

        val popupConfig = apiModel.changeLocationPopup.toEntity(
            location = locationCoordinates,
            colorScheme = colorScheme,
            language = languageCode
        )
        localDataSource.saveChangeLocationPopupConfig(popupConfig)
        // Both the cached path and this path return a model built from a stored entity by the same
        // toModel conversion.
        return popupConfig.toModel()
    }

    override fun observeUserSelectedGolfLocation(): StateFlow<GolfSelectedPlace?> {
        return localDataSource.observeUserSelectedGolfLocation()
    }

    override fun clearUserSelectedGolfLocation() {
        // Only the local source is cleared; a GolfSelectedLocation value saved in settings by
        // setUserSelectedGolfLocation stays in place.
        localDataSource.saveUserSelectedGolfLocation(null)
    }

    override suspend fun setUserSelectedGolfLocation(coordinates: Coordinates?, isMyCurrentLocation: Boolean) {
        localDataSource.saveUserSelectedGolfLocation(coordinates, isMyCurrentLocation)
        // Only a location the user picked, with coordinates present, is also persisted to
        // settings; the current-location choice or null coordinates go only to the local source.
        if (!isMyCurrentLocation && coordinates != null) {
            localSettingsRepository.save(
                LocalSettingsRepositoryContract.LocalSettingsKey.GolfSelectedLocation, coordinates
            )
        }
    }
}
