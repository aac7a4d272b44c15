/*
 * Serves swim-place data by combining a remote source, a local cache and local settings. For the
 * change-location popup config, the cache is read first, keyed by colour scheme, language code and
 * resolved location. On a miss, the place list is fetched, its place and items are stored, and the
 * popup config is stored and returned. Recent-search and regular-recent-search calls convert
 * between models and entities and pass through to the local source, while text searches go to the
 * remote source. A user-selected location is written locally and, when it is a chosen place, also
 * kept in settings.
 */
package se.braleria.weatherapp.data.repository.swim

import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.swim.toEntity
import se.braleria.weatherapp.data.network.swim.toItemEntity
import se.braleria.weatherapp.data.network.swim.toModel
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceRecentSearchesEntity
import geo.Coordinates2
import swim.ChangeLocationPopupConfig
import swim.PlacesSearched
import swim.RegularPlacesSearched
import kotlinx.coroutines.flow.flow
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2

/**
 * Registered with Koin as a single instance bound to the Repository contract, so all callers share
 * this repository.
 */
@Single(binds = [SwimRepositoryContract.Repository::class])
class SwimRepository(
    internal val localDataSource: SwimRepositoryContract.LocalDataSource,
    internal val remoteDataSource: SwimRepositoryContract.RemoteDataSource,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    internal val timeParser: TimeParser,
    internal val timeProvider: TimeProvider2,
    internal val localeProvider: LocaleProvider2,
) : SwimRepositoryContract.Repository {

    private suspend fun fetchChangeLocationPopupConfig(
        scheme: NetworkContract.Repository.ColorScheme,
        location: Coordinates2?,
        selectedLocation: Coordinates2?,
        resolvedLocation: Coordinates2?,
        language: String
    ): ChangeLocationPopupConfig {
        // The request gets the raw location and selectedLocation, while everything stored below is
        // keyed by resolvedLocation, the same key the cache lookup uses.
        val response = remoteDataSource.listSwimPlaces(
            scheme,
            location,
            selectedLocation
        )
        val placeEntity = response.toEntity(
            coordinates = resolvedLocation,
            colorScheme = scheme,
            language = language
        )
        // Items without a place are dropped, but index comes from the full list, so stored order
        // values can have gaps: items [A, null, B] give orders 0 and 2.
        val listItems = response.listItems.mapIndexedNotNull { index, item ->
            item.place?.toItemEntity(
                coordinates = resolvedLocation,
                colorScheme = scheme,
                language = language,
                order = index
            )
        }
        // The place and its items are saved under the same coordinates, scheme and language as the
        // popup config saved next.
        localDataSource.saveSwimPlaces(placeEntity, listItems)
        val popupEntity = response.changeLocationPopup.toEntity(
            coordinates = resolvedLocation,
            colorScheme = scheme,
            language = language
        )
        localDataSource.saveChangeLocationPopupConfig(popupEntity)
        // The stored entity goes through the same toModel conversion as a cache hit, so both paths
        // return the same shape.
        return popupEntity.toModel()
    }

    override suspend fun clearRegularSwimRecentPlace(place: RegularPlacesSearched.RegularPlaceSearchResultItem) =
        localDataSource.clearRegularSwimRecentPlace(place.toEntity())

    override suspend fun clearRegularSwimRecentPlaces() =
        localDataSource.clearRegularSwimRecentPlaces()

    override suspend fun clearSwimRecentPlace(place: PlacesSearched.PlaceSearchResultItem) =
        localDataSource.clearSwimRecentPlace(place.toEntity())

    /**
     * Clearing goes through the save path with a null location. The settings entry written by
     * setUserSelectedSwimLocation is left as it was.
     */
    override fun clearUserSelectedSwimLocation() =
        localDataSource.saveUserSelectedSwimLocation(null)

    override suspend fun getChangeLocationSwimPopupConfig(
        scheme: NetworkContract.Repository.ColorScheme,
        selectedLocation: Coordinates2?,
        location: Coordinates2?,
    ): ChangeLocationPopupConfig {
        // selectedLocation wins over location. If both are null, the lookup and any fetched data
        // use a null location key.
        val resolvedLocation = selectedLocation ?: location
        val language = localeProvider.languageCode
        val cached = localDataSource.getChangeLocationPopupConfig(
            colorScheme = scheme,
            languageCode = language,
            location = resolvedLocation
        )?.toModel()
        // Only a missing cached config triggers the network call. A cached one is returned without
        // refreshing.
        return cached ?: fetchChangeLocationPopupConfig(
            scheme = scheme,
            location = location,
            selectedLocation = selectedLocation,
            resolvedLocation = resolvedLocation,
            language = language
        )
    }

    override suspend fun listSwimPlaces(
        scheme: NetworkContract.Repository.ColorScheme,
        location: Coordinates2?,
        selectedLocation: Coordinates2?,
    ) =
        flow(SwimRepositoryListSwimPlacesClosure2(selectedLocation, location, this, scheme))

    override suspend fun listSwimRecentPlaces() =
        localDataSource.listSwimRecentPlaces().map(SwimPlaceRecentSearchesEntity::toModel)

    /**
     * Returns a mapped view of the local observable, so updates to regular recent places reach
     * collectors as they are stored.
     */
    override suspend fun observeRegularSwimRecentPlaces() =
        SwimRepositoryObserveRegularSwimRecentPlacesInlinedMapClosure(localDataSource.observeRegularSwimRecentPlaces())

    override fun observeUserSelectedSwimLocation() =
        localDataSource.observeUserSelectedSwimLocation()

    override suspend fun saveRegularSwimRecentPlace(place: RegularPlacesSearched.RegularPlaceSearchResultItem) =
        localDataSource.saveRegularSwimRecentPlace(place.toEntity())

    override suspend fun saveSwimRecentPlace(place: PlacesSearched.PlaceSearchResultItem) =
        localDataSource.saveSwimRecentPlace(place.toEntity())

    override suspend fun searchRegularSwimPlaces(text: String) =
        remoteDataSource.searchRegularSwimPlaces(text).toModel()

    override suspend fun searchSwimPlaces(text: String) =
        remoteDataSource.searchSwimPlaces(text).toModel()

    override suspend fun setUserSelectedSwimLocation(location: Coordinates2?, isMyCurrentLocation: Boolean) {
        localDataSource.saveUserSelectedSwimLocation(location, isMyCurrentLocation)
        // Settings are updated only for a non-null place chosen by the user. Choosing the current
        // location, or passing null, keeps the previous settings value.
        if (!isMyCurrentLocation && (location != null)) {
            localSettingsRepository.save(
                key = LocalSettingsRepositoryContract.LocalSettingsKey.SwimSelectedLocation,
                value = location
            )
        }
    }


}
