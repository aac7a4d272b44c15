/*
 * Declares the golf data contracts, arranged in three layers. Repository returns domain models,
 * RemoteDataSource returns network DTOs, and LocalDataSource stores entity types. Repository
 * methods take no language argument, but LocalDataSource lookups do, so an implementation has to
 * supply the language itself. Place details have two entry points: syncGolfPlaceDetails returns
 * nothing, and observeGolfPlaceDetails returns a Flow, so callers read details from the observed
 * stream. The companion helper builds string keys from a color scheme, a language and coordinates.
 */
package se.braleria.weatherapp.data.repository.golf

import geo.Coordinates2 as Coordinates
import golf.model.GolfChangeLocationPopupConfig
import golf.model.GolfDetails
import golf.model.GolfPlaces
import golf.model.GolfSelectedPlace
import golf.model.GolfPlacesSearched
import golf.model.GolfRegularPlacesSearched
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.golf.GolfDetailsPlaceDto
import se.braleria.weatherapp.data.network.golf.GolfListDto
import se.braleria.weatherapp.data.network.golf.GolfPlacesSearchedDto
import se.braleria.weatherapp.data.network.golf.GolfRegularPlacesSearchedDto
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetConfigEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetRecentSearchesEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceItemEntity
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceRecentSearchesEntity

interface GolfRepositoryContract {
    /**
     * Entry point for callers, expressed entirely in golf.model types; the DTO and entity types
     * stay inside the data sources.
     */
    interface Repository {
        suspend fun searchGolfPlaces(query: String): GolfPlacesSearched
        suspend fun searchRegularGolfPlaces(query: String): GolfRegularPlacesSearched

        /**
         * The nullable result means callers must handle the case where no popup config is
         * produced.
         */
        suspend fun getChangeLocationPopupConfig(
            colorScheme: NetworkContract.Repository.ColorScheme,
            sharedLocation: Coordinates?,
            savedLocation: Coordinates?
        ): GolfChangeLocationPopupConfig?

        suspend fun listGolfPlaces(
            colorScheme: NetworkContract.Repository.ColorScheme,
            sharedLocation: Coordinates?,
            savedLocation: Coordinates?
        ): Flow<GolfPlaces>

        /**
         * Returns Unit, so its effect is visible only through observeGolfPlaceDetails for the same
         * color scheme and coordinates.
         */
        suspend fun syncGolfPlaceDetails(
            colorScheme: NetworkContract.Repository.ColorScheme,
            coordinates: Coordinates
        )

        /**
         * Not suspend, so it can be called without a coroutine; the emitted value may be null.
         */
        fun observeGolfPlaceDetails(
            colorScheme: NetworkContract.Repository.ColorScheme,
            coordinates: Coordinates
        ): Flow<GolfDetails?>

        /**
         * These three methods work on GolfPlaceSearchResultItem, while the regular-search group
         * below uses its own item type and a Flow for listing.
         */
        suspend fun saveGolfRecentPlace(place : GolfPlacesSearched.GolfPlaceSearchResultItem)
        suspend fun listGolfRecentPlaces() : List<GolfPlacesSearched.GolfPlaceSearchResultItem>
        suspend fun clearGolfRecentPlace(place : GolfPlacesSearched.GolfPlaceSearchResultItem)

        suspend fun saveRegularGolfRecentPlace(item : GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem)
        suspend fun observeRegularGolfRecentPlaces() : Flow<List<GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem>>
        suspend fun clearRegularGolfRecentPlace(place : GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem)
        suspend fun clearRegularGolfRecentPlaces()

        /**
         * Returns a StateFlow, so a subscriber gets the current selection, which may be null, as
         * soon as it collects.
         */
        fun observeUserSelectedGolfLocation() : StateFlow<GolfSelectedPlace?>
        fun clearUserSelectedGolfLocation()
        /**
         * Unlike the local save method, this is suspend and has no default for
         * isMyCurrentLocation.
         */
        suspend fun setUserSelectedGolfLocation(
            coordinates : Coordinates?, isMyCurrentLocation : Boolean
        )
    }

    /**
     * Network-facing side, mirroring Repository's search, list and details calls but returning raw
     * DTOs.
     */
    interface RemoteDataSource {
        suspend fun searchGolfPlaces(query: String): GolfPlacesSearchedDto
        suspend fun searchRegularGolfPlaces(query: String): GolfRegularPlacesSearchedDto
        suspend fun listGolfPlaces(
            colorScheme: NetworkContract.Repository.ColorScheme,
            sharedLocation: Coordinates?,
            savedLocation: Coordinates?
        ): GolfListDto

        suspend fun getGolfPlaceDetails(
            colorScheme: NetworkContract.Repository.ColorScheme,
            coordinates: Coordinates
        ): GolfDetailsPlaceDto
    }

    /**
     * Storage side; its lookups add a language string to the color scheme and coordinates.
     */
    interface LocalDataSource {
        suspend fun deleteStaleGolfItems()
        /**
         * Coordinates may be null here, unlike observeGolfPlaceDetails below.
         */
        suspend fun getChangeLocationPopupConfig(
            colorScheme: NetworkContract.Repository.ColorScheme,
            language: String,
            coordinates: Coordinates?
        ): GolfBottomSheetConfigEntity?

        suspend fun getGolfPlaces(
            colorScheme: NetworkContract.Repository.ColorScheme,
            language: String,
            coordinates: Coordinates?
        ): Pair<GolfPlaceEntity, List<GolfPlaceItemEntity>>?

        suspend fun saveChangeLocationPopupConfig(
            config: GolfBottomSheetConfigEntity
        )

        suspend fun saveGolfPlaces(
            place: GolfPlaceEntity,
            golfPlaceItems: List<GolfPlaceItemEntity>
        )

        suspend fun saveGolfPlaceDetails(
            details: GolfPlaceDetailsEntity
        )

        /**
         * Same inputs as the key helper, so a lookup can be keyed by createPrimaryKey.
         */
        fun observeGolfPlaceDetails(
            colorScheme: NetworkContract.Repository.ColorScheme,
            coordinates: Coordinates,
            language : String
        ): Flow<GolfPlaceDetailsEntity?>

        suspend fun saveGolfRecentPlace(recentPlace: GolfPlaceRecentSearchesEntity)
        suspend fun listGolfRecentPlaces(): List<GolfPlaceRecentSearchesEntity>
        suspend fun clearGolfRecentPlace(recentPlace: GolfPlaceRecentSearchesEntity)

        /**
         * The regular recent searches are observed as a Flow, whereas the golf recent places above
         * are read once as a List.
         */
        suspend fun saveRegularGolfRecentPlace(recentPlace: GolfBottomSheetRecentSearchesEntity)
        suspend fun observeRegularGolfRecentPlaces() : Flow<List<GolfBottomSheetRecentSearchesEntity>>
        suspend fun clearRegularGolfRecentPlace(recentPlace: GolfBottomSheetRecentSearchesEntity)
        suspend fun clearRegularGolfRecentPlaces()

        fun observeUserSelectedGolfLocation() : StateFlow<GolfSelectedPlace?>
        /**
         * Not suspend, and isMyCurrentLocation defaults to false when omitted.
         */
        fun saveUserSelectedGolfLocation(coordinates : Coordinates?, isMyCurrentLocation : Boolean = false)

        companion object{
            /**
                * Creates a primary key for golf place data from the combination of
                * coordinates, color scheme and language.
                * */
            fun createPrimaryKey(colorScheme: String, language: String, latitude: Double?, longitude: Double?): String {
                // Use US locale to ensure decimal point is used instead of comma
                val locale = Locale.US
                // Rounds to four decimals, so 59.33258 becomes "59.3326" and nearby points share a
                // key; a null coordinate formats as "0.0000", the same as an actual zero.
                val lat = String.format(locale, "%.4f", latitude ?: 0.0)
                val lon = String.format(locale, "%.4f", longitude ?: 0.0)
                // Example: "dark", "sv", 59.33258, 18.0649 yields "59.3326,18.0649,dark,sv"; the
                // order of the parts must stay fixed for stored keys to match.
                return "$lat,$lon,$colorScheme,$language"
            }
        }
    }
}
