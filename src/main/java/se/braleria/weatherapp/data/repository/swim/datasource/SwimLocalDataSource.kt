/*
 * Keeps the user's selected swim location in memory and hands every other swim read and write to
 * SwimDao. The selected place lives only in a StateFlow, so it starts as null and is never written
 * to the database. Swim places and the change-location popup config are read by a key built with
 * createPrimaryKey from the color scheme value, the language code and optional latitude and
 * longitude. A lookup therefore finds data only when all four inputs match the key. Recent
 * searches come in two separate lists, swim and regular, and each has its own save, clear and read
 * calls.
 */
package se.braleria.weatherapp.data.repository.swim.datasource

import geo.Coordinates2 as Coordinates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import se.braleria.weatherapp.data.cache.swim.SwimDao
import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceItemEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceRecentSearchesEntity
import swim.SelectedPlace
import org.koin.core.annotation.Single

/**
 * Koin makes one shared instance and exposes it as the LocalDataSource interface, so every
 * consumer sees the same selected-location state.
 */
@Single(binds = [SwimRepositoryContract.LocalDataSource::class])
class SwimLocalDataSource(
    private val db: SwimDao
) : SwimRepositoryContract.LocalDataSource {

    /**
     * The null start means no place is selected until saveUserSelectedSwimLocation is called.
     */
    private val _selectedSwimLocation = MutableStateFlow<SelectedPlace?>(null)

    override fun observeUserSelectedSwimLocation(): StateFlow<SelectedPlace?> =
        _selectedSwimLocation

    override fun saveUserSelectedSwimLocation(location: Coordinates?, isMyCurrentLocation: Boolean) {
        // Passing a null location clears the selection, and the isMyCurrentLocation flag is
        // dropped with it. A non-null location is wrapped together with the flag.
        _selectedSwimLocation.value = location?.let { SelectedPlace(it, isMyCurrentLocation) }
    }

    override suspend fun saveSwimPlaces(place: SwimPlaceEntity, items: List<SwimPlaceItemEntity>) =
        db.saveSwimPlaceAndItems(place, items)

    /**
     * The DAO returns a map of place to items. An empty map gives null. Otherwise the result pairs
     * the first key with the first value list, or with an empty list if there is none. Null
     * coordinates put null latitude and longitude into the key.
     */
    override suspend fun getSwimPlaces(
        colorScheme: ColorScheme,
        languageCode: String,
        location: Coordinates?
    ): Pair<SwimPlaceEntity, List<SwimPlaceItemEntity>>? =
        db.getSwimPlace(
            SwimRepositoryContract.LocalDataSource.createPrimaryKey(
                colorScheme.value,
                languageCode,
                location?.latitude,
                location?.longitude,
            )
        ).let { placeWithItems ->
            placeWithItems.takeIf { it.isNotEmpty() }?.keys?.firstOrNull()?.let {
                Pair(
                    it,
                    placeWithItems.values.firstOrNull() ?: emptyList()
                )
            }
        }

    override suspend fun saveSwimRecentPlace(place: SwimPlaceRecentSearchesEntity) =
        db.saveSwimRecentPlace(place)

    override suspend fun clearSwimRecentPlace(place: SwimPlaceRecentSearchesEntity) =
        db.clearSwimRecentPlace(place)

    override suspend fun listSwimRecentPlaces(): List<SwimPlaceRecentSearchesEntity> =
        db.listSwimRecentPlaces()

    override suspend fun saveRegularSwimRecentPlace(place: SwimBottomSheetRecentSearchesEntity) =
        db.saveSwimRegularRecentPlace(place)

    override suspend fun clearRegularSwimRecentPlace(place: SwimBottomSheetRecentSearchesEntity) =
        db.clearSwimRegularRecentPlace(place)

    override suspend fun clearRegularSwimRecentPlaces() =
        db.clearSwimRegularRecentPlaces()

    override suspend fun observeRegularSwimRecentPlaces(): Flow<List<SwimBottomSheetRecentSearchesEntity>> =
        db.observeSwimRegularRecentPlaces()

    /**
     * Builds the key the same way as getSwimPlaces, so a config is found only for the same scheme,
     * language and coordinates.
     */
    override suspend fun getChangeLocationPopupConfig(
        colorScheme: ColorScheme,
        languageCode: String,
        location: Coordinates?
    ): SwimBottomSheetConfigEntity? =
        db.getChangeLocationPopupConfig(
            placeId = SwimRepositoryContract.LocalDataSource.createPrimaryKey(
                colorScheme.value,
                languageCode,
                location?.latitude,
                location?.longitude,
            ),
        )

    override suspend fun saveChangeLocationPopupConfig(config: SwimBottomSheetConfigEntity) =
        db.saveChangeLocationPopupConfig(config)
}
