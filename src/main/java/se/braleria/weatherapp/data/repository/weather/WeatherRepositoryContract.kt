package se.braleria.weatherapp.data.repository.weather

import app.place.Place
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.network.weather.WeatherDto
import se.braleria.weatherapp.data.network.forecast.AdvertisingTag
import weather.WeatherPlaceState
import weather.WeatherResult

interface WeatherRepositoryContract {
    interface Repository {
        fun observeSelectedWeatherPlace(): Flow<Place?>

        suspend fun getWeather(
            placeId: String,
            lat: Double?,
            lon: Double?,
            forceWeatherRefresh: Boolean = false
        ): WeatherResult

        suspend fun setSelectedWeatherPlace(place: Place)

        suspend fun getLastWeatherPlace(): WeatherPlaceState.LastPlace

        suspend fun setLastWeatherPlace(place: Place?, save: Boolean)

        suspend fun listWeatherRuleTags(
            placeId: String,
            lat: Double?,
            lon: Double?
        ): List<String>

        suspend fun getWeatherAdvertisingTag(
            placeId: String,
            lat: Double?,
            lon: Double?
        ): List<AdvertisingTag>
    }

    interface LocalDataSource {
        suspend fun getWeather(placeId: String): WeatherDto?

        suspend fun saveWeather(placeId: String, weather: WeatherDto)

        suspend fun clearWeather(placeId: String)

        suspend fun setSelectedWeatherPlace(place: Place)

        fun observeSelectedWeatherPlace(): Flow<Place?>
    }

    interface RemoteDataSource {
        suspend fun getWeather(
            lat: Double,
            lon: Double
        ): WeatherDto
    }

    data class MissingCoordinatesException(
        val placeId: String
    ) : Exception("Missing coordinates for placeId: $placeId")
}
