/*
 * Declares the swim data layer's three parts: a local store keyed by color scheme, language and
 * location, a remote source returning network DTOs, and a repository exposing domain models.
 * Places and popup config are cached per key. Recent searches come in two separate families, plain
 * and regular. The user's chosen location is held as observable state.
 */
package se.braleria.weatherapp.data.repository.swim

import geo.Coordinates2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.network.swim.SwimListDto
import se.braleria.weatherapp.data.network.swim.SwimPlacesSearchedDto
import se.braleria.weatherapp.data.network.swim.SwimRegularPlacesSearchedDto
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceItemEntity
import se.braleria.weatherapp.data.repository.swim.model.SwimPlaceRecentSearchesEntity
import swim.ChangeLocationPopupConfig
import swim.PlacesSearched
import swim.PlacesSearched.PlaceSearchResultItem
import swim.Places
import swim.RegularPlacesSearched
import swim.RegularPlacesSearched.RegularPlaceSearchResultItem
import swim.SelectedPlace
import java.util.Locale

interface SwimRepositoryContract {

    interface LocalDataSource {

        /**
         * Returns the cached popup config for this scheme, language and location; the nullable
         * result lets callers treat absence as a cache miss.
         */
        suspend fun getChangeLocationPopupConfig(
            colorScheme: ColorScheme,
            languageCode: String,
            location: Coordinates2?
        ): SwimBottomSheetConfigEntity?

        suspend fun saveChangeLocationPopupConfig(config: SwimBottomSheetConfigEntity)

        /**
         * Returns the cached header and its ordered items together, or null on a miss; the places
         * flow in this document emits it only when it is non-null.
         */
        suspend fun getSwimPlaces(
            colorScheme: ColorScheme,
            languageCode: String,
            location: Coordinates2?
        ): Pair<SwimPlaceEntity, List<SwimPlaceItemEntity>>?
        suspend fun saveSwimPlaces(place: SwimPlaceEntity, items: List<SwimPlaceItemEntity>)
        suspend fun listSwimRecentPlaces(): List<SwimPlaceRecentSearchesEntity>
        suspend fun saveSwimRecentPlace(place: SwimPlaceRecentSearchesEntity)
        suspend fun clearSwimRecentPlace(place: SwimPlaceRecentSearchesEntity)

        suspend fun saveRegularSwimRecentPlace(place: SwimBottomSheetRecentSearchesEntity)
        suspend fun clearRegularSwimRecentPlace(place: SwimBottomSheetRecentSearchesEntity)
        suspend fun clearRegularSwimRecentPlaces()
        /**
         * Unlike the plain family, regular recent searches are exposed as a Flow, so observers see
         * later saves and clears.
         */
        suspend fun observeRegularSwimRecentPlaces(): Flow<List<SwimBottomSheetRecentSearchesEntity>>

        /**
         * Non-suspending and state-based, so the current selection can be read synchronously; null
         * means no selection.
         */
        fun observeUserSelectedSwimLocation(): StateFlow<SelectedPlace?>
        fun saveUserSelectedSwimLocation(location: Coordinates2?, isMyCurrentLocation: Boolean = false)

        companion object {
            // Builds the cache key by rounding latitude and longitude to four decimals with
            // Locale.US, so the decimal separator is always a dot and cannot clash with the commas
            // joining the parts. Example: dark, sv, 59.33 and 18.06864 give
            // 59.3300,18.0686,dark,sv. A null coordinate formats as 0.0000, so a missing location
            // shares a key with the point 0,0.
            fun createPrimaryKey(
                colorScheme: String,
                language: String,
                latitude: Double?,
                longitude: Double?,
            ): String {
                val lat = String.format(Locale.US, "%.4f", latitude ?: 0.0)
                val lon = String.format(Locale.US, "%.4f", longitude ?: 0.0)
                return "$lat,$lon,$colorScheme,$language"
            }
        }
    }

    interface RemoteDataSource {

        /**
         * Takes both locations; the caller in this document passes them through unchanged, while
         * its cache lookup uses saved before shared.
         */
        suspend fun listSwimPlaces(
            colorScheme: ColorScheme,
            sharedLocation: Coordinates2?,
            savedLocation: Coordinates2?
        ): SwimListDto

        suspend fun searchSwimPlaces(query: String): SwimPlacesSearchedDto

        suspend fun searchRegularSwimPlaces(query: String): SwimRegularPlacesSearchedDto
    }

    interface Repository {
        /**
         * The location parameters here come in saved, shared order, but listSwimPlaces uses
         * shared, saved; named arguments avoid swapping them.
         */
        suspend fun getChangeLocationSwimPopupConfig(
            colorScheme: ColorScheme,
            savedLocation: Coordinates2?,
            sharedLocation: Coordinates2?
        ): ChangeLocationPopupConfig?

        suspend fun listSwimPlaces(
            colorScheme: ColorScheme,
            sharedLocation: Coordinates2?,
            savedLocation: Coordinates2?
        ): Flow<Places>

        suspend fun listSwimRecentPlaces(): List<PlaceSearchResultItem>
        suspend fun saveSwimRecentPlace(item: PlaceSearchResultItem)
        suspend fun clearSwimRecentPlace(item: PlaceSearchResultItem)

        suspend fun searchSwimPlaces(query: String): PlacesSearched
        suspend fun searchRegularSwimPlaces(query: String): RegularPlacesSearched

        suspend fun saveRegularSwimRecentPlace(item: RegularPlaceSearchResultItem)
        suspend fun clearRegularSwimRecentPlace(item: RegularPlaceSearchResultItem)
        suspend fun clearRegularSwimRecentPlaces()
        suspend fun observeRegularSwimRecentPlaces(): Flow<List<RegularPlaceSearchResultItem>>

        suspend fun setUserSelectedSwimLocation(location: Coordinates2?, isMyCurrentLocation: Boolean)
        fun clearUserSelectedSwimLocation()
        fun observeUserSelectedSwimLocation(): StateFlow<SelectedPlace?>
    }
}
