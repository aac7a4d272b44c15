package se.braleria.weatherapp.data.repository.golf

import geo.Coordinates2 as Coordinates
import swim.ChangeLocationPopupConfig
import golf.model.GolfPlacesSearched
import golf.model.GolfRegularPlacesSearched
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.golf.toEntity
import se.braleria.weatherapp.data.network.golf.toItemEntity
import se.braleria.weatherapp.data.network.golf.toModel
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider

@Single(binds = [GolfRepositoryContract.Repository::class])
class GolfRepository(
    private val localDataSource: GolfRepositoryContract.LocalDataSource,
    private val remoteDataSource: GolfRepositoryContract.RemoteDataSource,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    private val timeParser: TimeParser,
    private val timeProvider: TimeProvider,
    private val localeProvider: LocaleProvider,
) : GolfRepositoryContract.Repository {

    override suspend fun searchGolfPlaces(query: String): GolfPlacesSearched {
        val entity = remoteDataSource.searchGolfPlaces(query = query)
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

    override suspend fun saveRegularGolfRecentPlace(place: GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem) {
        localDataSource.saveRegularGolfRecentPlace(place.toEntity())
    }

    override suspend fun observeRegularGolfRecentPlaces(): Flow<List<GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem>> =
        localDataSource.observeRegularGolfRecentPlaces().map { places -> places.map { it.toModel() } }

    override suspend fun listGolfPlaces(
        colorScheme: NetworkContract.Repository.ColorScheme,
        nearbyPlacesCoordinates: Coordinates,
        userCoordinate: Coordinates?
    ): Flow<GolfPlacesUiModel?> = flow {
        val locationCoordinates = userCoordinate ?: nearbyPlacesCoordinates
        val languageCode = localeProvider.languageCode
        val apiModel = remoteDataSource.listGolfPlaces(
            colorScheme = colorScheme,
            nearbyPlacesCoordinates = nearbyPlacesCoordinates,
            userCoordinate = userCoordinate
        )
        val placeEntity = apiModel.toEntity(
            coordinates = locationCoordinates,
            colorScheme = colorScheme,
            locale = languageCode
        )
        val items = apiModel.listItems.mapIndexedNotNull { index, item ->
            item.place?.toItemEntity(
                coordinates = locationCoordinates,
                colorScheme = colorScheme,
                locale = languageCode,
                position = index,
            )
        }
        localDataSource.saveGolfPlaces(placeEntity, items)
        emit(placeEntity.toModel(items, timeParser, timeProvider))
    }

    override fun observeGolfPlaceDetails(
        colorScheme: NetworkContract.Repository.ColorScheme,
        coordinates: Coordinates
    ): Flow<GolfPlacesUiState?> {
        val detailsFlow = localDataSource
            .observeGolfPlaceDetails(
                colorScheme = colorScheme,
                coordinates = coordinates,
                locale = localeProvider.languageCode
            )
        return detailsFlow.map { details -> details?.toModel(timeParser, timeProvider) }
    }

    override suspend fun syncGolfPlaceDetails(
        colorScheme: NetworkContract.Repository.ColorScheme,
        coordinate: Coordinates
    ) {
        val languageCode = localeProvider.languageCode
        val apiModel = remoteDataSource.getGolfPlaceDetails(colorScheme, coordinate)
        val item = apiModel?.toEntity(
            coordinates = coordinate,
            colorScheme = colorScheme,
            locale = languageCode
        ) ?: return
        localDataSource.saveGolfPlaceDetails(item)
        localDataSource.deleteStaleGolfItems()
    }

    override suspend fun getChangeLocationPopupConfig(
        colorScheme: NetworkContract.Repository.ColorScheme,
        coordinates: Coordinates,
        userCoordinate: Coordinates?
    ): ChangeLocationPopupConfig {
        val locationCoordinates = userCoordinate ?: coordinates
        val languageCode = localeProvider.languageCode
        val cachedConfig = localDataSource.getChangeLocationPopupConfig(
            colorScheme = colorScheme,
            locale = languageCode,
            coordinates = locationCoordinates
        )
        val cachedPopupConfig = cachedConfig?.toModel()
        if (cachedPopupConfig != null) return cachedPopupConfig

        return fetchChangeLocationPopupConfig(colorScheme, coordinates, userCoordinate, locationCoordinates, languageCode)
    }

    // Loads the golf list remotely, caches its places and returns the popup config it carries
    private suspend fun fetchChangeLocationPopupConfig(
        colorScheme: NetworkContract.Repository.ColorScheme,
        coordinates: Coordinates,
        userCoordinate: Coordinates?,
        locationCoordinates: Coordinates,
        languageCode: String
    ): ChangeLocationPopupConfig {
        val apiModel = remoteDataSource.listGolfPlaces(
            colorScheme = colorScheme,
            nearbyPlacesCoordinates = coordinates,
            userCoordinate = userCoordinate
        )
        val configEntity = apiModel.toEntity(
            coordinates = locationCoordinates,
            colorScheme = colorScheme,
            locale = languageCode
        )
        val items = apiModel.listItems.mapIndexedNotNull { index, item ->
            item.place?.toItemEntity(
                coordinates = locationCoordinates,
                colorScheme = colorScheme,
                locale = languageCode,
                position = index,
            )
        }
        localDataSource.saveGolfPlaces(configEntity, items)

        val popupConfig = apiModel.changeLocationPopup.toEntity(
            coordinates = locationCoordinates,
            colorScheme = colorScheme,
            locale = languageCode
        )
        localDataSource.saveChangeLocationPopupConfig(popupConfig)
        return popupConfig.toModel()
    }

    override fun observeUserSelectedGolfLocation(): StateFlow<Coordinates?> {
        return localDataSource.observeUserSelectedGolfLocation()
    }

    override fun clearUserSelectedGolfLocation() {
        localDataSource.saveUserSelectedGolfLocation(null)
    }

    override suspend fun setUserSelectedGolfLocation(coordinates: Coordinates?, userSelected: Boolean) {
        localDataSource.saveUserSelectedGolfLocation(coordinates, userSelected)
        if (!userSelected && coordinates != null) {
            localSettingsRepository.save(
                LocalSettingsRepositoryContract.LocalSettingsKey.GolfSelectedLocation, coordinates
            )
        }
    }
}
