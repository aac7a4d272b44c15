package se.braleria.weatherapp.data.repository.golf

import geo.Coordinates2 as Coordinates
import golf.model.GolfBottomSheetConfig
import golf.model.GolfPlacesSearched
import golf.model.GolfRegularPlacesSearched
import java.util.Locale
import oc.s_2
import sd.ObservableSessionState
import app.state.UiStateFlow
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
    interface Repository {
        suspend fun searchGolfPlaces(intention: String): GolfPlacesSearched
        suspend fun searchRegularGolfPlaces(intention: String): GolfRegularPlacesSearched

        suspend fun getChangeLocationPopupConfig(
            colorScheme: NetworkContract.Repository.ColorScheme,
            latitude: Coordinates,
            longitude: Coordinates
        ): GolfBottomSheetConfig

        suspend fun listGolfPlaces(
            colorScheme: NetworkContract.Repository.ColorScheme,
            latitude: Coordinates,
            longitude: Coordinates
        ): UiStateFlow

        suspend fun syncGolfPlaceDetails(
            colorScheme: NetworkContract.Repository.ColorScheme,
            sessionId: Coordinates
        )

        fun observeGolfPlaceDetails(
            colorScheme: NetworkContract.Repository.ColorScheme,
            sessionId: Coordinates
        ): UiStateFlow

        suspend fun saveGolfRecentPlace(place : GolfPlacesSearched.GolfPlaceSearchResultItem)
        suspend fun listGolfRecentPlaces() : List<GolfPlacesSearched.GolfPlaceSearchResultItem>
        suspend fun clearGolfRecentPlace(place : GolfPlacesSearched.GolfPlaceSearchResultItem)

        suspend fun saveRegularGolfRecentPlace(place : GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem)
        suspend fun observeRegularGolfRecentPlaces() : UiStateFlow
        suspend fun clearRegularGolfRecentPlace(place : GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem)
        suspend fun clearRegularGolfRecentPlaces()

        fun observeUserSelectedGolfLocation() : ObservableSessionState
        fun clearUserSelectedGolfLocation()
        suspend fun setUserSelectedGolfLocation(
            coordinates : Coordinates, forceUpdate : Boolean
        )
    }

    interface RemoteDataSource {
        suspend fun searchGolfPlaces(intention: String): GolfPlacesSearchedDto
        suspend fun searchRegularGolfPlaces(intention: String): GolfRegularPlacesSearchedDto
        suspend fun listGolfPlaces(
            colorScheme: NetworkContract.Repository.ColorScheme,
            latitude: Coordinates,
            longitude: Coordinates
        ): GolfListDto

        suspend fun getGolfPlaceDetails(
            colorScheme: NetworkContract.Repository.ColorScheme,
            coordinates: Coordinates
        ): GolfDetailsPlaceDto
    }

    interface LocalDataSource {
        suspend fun deleteStaleGolfItems()
        suspend fun getChangeLocationPopupConfig(
            colorScheme: NetworkContract.Repository.ColorScheme,
            language: String,
            coordinates: Coordinates
        ): GolfBottomSheetConfigEntity

        suspend fun getGolfPlaces(
            colorScheme: NetworkContract.Repository.ColorScheme,
            language: String,
            coordinates: Coordinates
        ): s_2

        suspend fun saveChangeLocationPopupConfig(
            golfBottomSheetConfigEntity: GolfBottomSheetConfigEntity
        )

        suspend fun saveGolfPlaces(
            golfPlaceEntity: GolfPlaceEntity,
            golfPlaceItemEntities: List<GolfPlaceItemEntity>
        )

        suspend fun saveGolfPlaceDetails(
            golfPlaceDetailsEntity: GolfPlaceDetailsEntity
        )

        fun observeGolfPlaceDetails(
            colorScheme: NetworkContract.Repository.ColorScheme,
            coordinates: Coordinates,
            language : String
        ): UiStateFlow

        suspend fun saveGolfRecentPlace(place: GolfPlaceRecentSearchesEntity)
        suspend fun listGolfRecentPlaces(): List<GolfPlaceRecentSearchesEntity>
        suspend fun clearGolfRecentPlace(place: GolfPlaceRecentSearchesEntity)

        suspend fun saveRegularGolfRecentPlace(place: GolfBottomSheetRecentSearchesEntity)
        suspend fun observeRegularGolfRecentPlaces() : UiStateFlow
        suspend fun clearRegularGolfRecentPlace(place: GolfBottomSheetRecentSearchesEntity)
        suspend fun clearRegularGolfRecentPlaces()

        fun observeUserSelectedGolfLocation() : ObservableSessionState
        fun saveUserSelectedGolfLocation(coordinates : Coordinates, forceUpdate : Boolean = false)

        companion object{
            /**
                * Creates a primary key for golf place data from the combination of
                * coordinates, color scheme and language.
                * */
            fun createPrimaryKey(colorScheme: String, language: String, latitude: Double?, longitude: Double?): String {
                // Use US locale to ensure decimal point is used instead of comma
                val locale = Locale.US
                val lat = String.format(locale, "%.4f", latitude ?: 0.0)
                val lon = String.format(locale, "%.4f", longitude ?: 0.0)
                return "$lat,$lon,$colorScheme,$language"
            }
        }
    }
}
