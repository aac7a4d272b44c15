/*
 * Serves cached golf data from the local database through GolfDao and keeps the user's selected
 * golf location in memory. Most methods pass straight through to the DAO. The reads that take a
 * color scheme, language and coordinates first build a lookup key with createPrimaryKey from the
 * color scheme's value, the language, and the latitude and longitude. The selected location is
 * held only in a MutableStateFlow, is never written to the database, and callers see it as a
 * read-only StateFlow.
 */
package se.braleria.weatherapp.data.repository.golf.datasource

import geo.Coordinates2 as Coordinates
import golf.model.GolfSelectedPlace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.cache.golf.GolfDao
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceItemEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceRecentSearchesEntity

@Single(binds = [GolfRepositoryContract.LocalDataSource::class])
class GolfLocalDataSource(
	private val db: GolfDao
) : GolfRepositoryContract.LocalDataSource {

	/**
	 * Starts as null and stays null until saveUserSelectedGolfLocation gets non-null coordinates.
	 * Because it lives only in memory, the selection is lost when the process ends.
	 */
	private val _selectedGolfLocation = MutableStateFlow<GolfSelectedPlace?>(
		null
	)

	override suspend fun clearGolfRecentPlace(recentPlace: GolfPlaceRecentSearchesEntity) {
		db.clearGolfRecentPlace(recentPlace)
	}

	override suspend fun clearRegularGolfRecentPlace(recentPlace: GolfBottomSheetRecentSearchesEntity) {
		db.clearGolfRegularRecentPlace(recentPlace)
	}

	override suspend fun clearRegularGolfRecentPlaces() {
		db.clearGolfRegularRecentPlaces()
	}

	override suspend fun deleteStaleGolfItems() {
		db.deleteStateGolfDetailsItems()
	}

	override suspend fun getChangeLocationPopupConfig(
		colorScheme: NetworkContract.Repository.ColorScheme,
		language: String,
		coordinates: Coordinates?
	): GolfBottomSheetConfigEntity? {
		// When coordinates is null, both latitude and longitude go into the key as null.
		val primaryKey = GolfRepositoryContract.LocalDataSource.createPrimaryKey(
			colorScheme = colorScheme.value,
			language = language,
			latitude = coordinates?.latitude,
			longitude = coordinates?.longitude
		)
		return db.getChangeLocationPopupConfig(primaryKey)
	}

	// Returns the first cached place with its items, or null when nothing is stored for the key.
	override suspend fun getGolfPlaces(
		colorScheme: NetworkContract.Repository.ColorScheme,
		language: String,
		coordinates: Coordinates?
	): Pair<GolfPlaceEntity, List<GolfPlaceItemEntity>>? {
		val primaryKey = GolfRepositoryContract.LocalDataSource.createPrimaryKey(
			colorScheme = colorScheme.value,
			language = language,
			latitude = coordinates?.latitude,
			longitude = coordinates?.longitude
		)
		val map = db.getGolfPlace(primaryKey)
		// An empty result means nothing is stored for this key, so null is returned before any
		// entry is read.
		if (map.isEmpty()) return null

		// Only the first entry is used. The key view and the value view of the same map iterate in
		// the same order, so the place and its items come from one entry.
		val entity = map.keys.firstOrNull() ?: return null
		// The map is known to be non-empty here, so the empty-list fallback only guards the type.
		val items = map.values.firstOrNull() ?: emptyList()
		return Pair(
			entity,
			items
		)
	}

	override suspend fun listGolfRecentPlaces(): List<GolfPlaceRecentSearchesEntity> {
		return db.listGolfRecentPlaces()
	}

	/**
	 * Unlike the other keyed reads, this one needs non-null coordinates. distinctUntilChanged
	 * drops any emission equal to the previous one, so collectors are not notified again for the
	 * same details.
	 */
	override fun observeGolfPlaceDetails(
		colorScheme: NetworkContract.Repository.ColorScheme,
		coordinates: Coordinates,
		language: String
	) = db.observeGolfPlaceDetails(
		GolfRepositoryContract.LocalDataSource.createPrimaryKey(
			colorScheme = colorScheme.value,
			language = language,
			latitude = coordinates.latitude,
			longitude = coordinates.longitude,
		)
	).distinctUntilChanged()

	override suspend fun observeRegularGolfRecentPlaces(): Flow<List<GolfBottomSheetRecentSearchesEntity>> {
		return db.observeGolfRegularRecentPlaces()
	}

	/**
	 * Exposes the mutable flow as a StateFlow, so callers can read and collect it but cannot
	 * assign to it. A new collector gets the current value at once.
	 */
	override fun observeUserSelectedGolfLocation(): StateFlow<GolfSelectedPlace?> = _selectedGolfLocation

	override suspend fun saveChangeLocationPopupConfig(config: GolfBottomSheetConfigEntity) {
		db.saveChangeLocationPopupConfig(config)
	}

	override suspend fun saveGolfPlaceDetails(details: GolfPlaceDetailsEntity) {
		db.saveGolfPlaceDetails(details)
	}

	override suspend fun saveGolfPlaces(
		place: GolfPlaceEntity,
		golfPlaceItems: List<GolfPlaceItemEntity>
	) {
		// The place and its items are handed to the DAO in a single call.
		db.saveGolfPlaceAndItems(place, golfPlaceItems)
	}

	override suspend fun saveGolfRecentPlace(recentPlace: GolfPlaceRecentSearchesEntity) {
		db.saveGolfRecentPlace(recentPlace)
	}

	override suspend fun saveRegularGolfRecentPlace(recentPlace: GolfBottomSheetRecentSearchesEntity) {
		db.saveGolfRegularRecentPlace(recentPlace)
	}

	override fun saveUserSelectedGolfLocation(coordinates: Coordinates?, isMyCurrentLocation: Boolean) {
		// Null coordinates clear the selection, and isMyCurrentLocation is then ignored. If the
		// new value equals the current one, StateFlow does not emit again.
		_selectedGolfLocation.value = coordinates?.let { GolfSelectedPlace(it, isMyCurrentLocation) }
	}
}
