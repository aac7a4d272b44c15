/*
 * Declares the contracts for weather data: a repository for callers, a local source that caches
 * weather per place id and holds the selected place, and a remote source that fetches weather by
 * coordinates. The repository takes nullable coordinates and a place id, while the remote source
 * needs a non-null latitude and longitude. MissingCoordinatesException carries the place id for
 * the case where no coordinates are available.
 */
package se.braleria.weatherapp.data.repository.weather

import app.place.Place
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.network.weather.WeatherDto
import se.braleria.weatherapp.data.network.forecast.AdvertisingTag
import weather.model.Weather
import weather.model.WeatherPlaceData

interface WeatherRepositoryContract {
    interface Repository {
        fun observeSelectedWeatherPlace(): Flow<Place?>

        /**
         * Latitude and longitude are nullable here, but RemoteDataSource.getWeather takes non-null
         * values, so an implementation has to resolve or reject a missing pair before calling it.
         */
        suspend fun getWeather(
            placeId: String,
            latitude: Double?,
            longitude: Double?,
            forceRefresh: Boolean = false
        ): Weather

        suspend fun setSelectedWeatherPlace(place: Place?)

        suspend fun getLastWeatherPlace(): WeatherPlaceData.SelectedPlace?

        suspend fun setLastWeatherPlace(place: Place, selected: Boolean)

        suspend fun listWeatherRuleTags(
            placeId: String,
            latitude: Double?,
            longitude: Double?
        ): List<String>

        suspend fun getWeatherAdvertisingTag(
            placeId: String,
            latitude: Double?,
            longitude: Double?
        ): List<AdvertisingTag>
    }

    interface LocalDataSource {
        suspend fun getWeather(placeId: String): WeatherDto?

        suspend fun saveWeather(placeId: String, weather: WeatherDto)

        suspend fun clearWeather(placeId: String)

        suspend fun setSelectedWeatherPlace(place: Place?)

        fun observeSelectedWeatherPlace(): Flow<Place?>
    }

    interface RemoteDataSource {
        suspend fun getWeather(
            lat: Double,
            lon: Double
        ): WeatherDto
    }

    /**
     * As a data class, two instances with the same placeId compare equal, and the message embeds
     * that id.
     */
    data class MissingCoordinatesException(
        val placeId: String
    ) : Exception("Missing coordinates for placeId: $placeId")
}
