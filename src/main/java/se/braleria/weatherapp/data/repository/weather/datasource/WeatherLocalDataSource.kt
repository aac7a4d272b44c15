/*
 * Keeps weather responses in an in-memory map keyed by place id, each stamped with dateProvider's
 * time when saved, and returns them only while younger than the configured TTL. Expired entries
 * are not removed on read; they stay until saveWeather overwrites them or clearWeather drops them.
 * The selected place lives in a state flow that starts as null and hands its latest value to each
 * new observer.
 */
package se.braleria.weatherapp.data.repository.weather.datasource

import app.place.Place
import date.DateProvider
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import se.braleria.weatherapp.data.network.weather.WeatherDto
import se.braleria.weatherapp.data.repository.isOlderThan
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract

internal class WeatherLocalDataSource(
    private val config: Config,
    private val dateProvider: DateProvider,
) : WeatherRepositoryContract.LocalDataSource {
    data class Config(
        val comboWeatherTTLInMinutes: Int = 60, // Cache weather is valid for 1 hour
    )

    private data class ComboWeatherSnapshot(
        val comboWeather: WeatherDto,
        val createdAt: Date,
    )

    private val comboWeatherCache = HashMap<String, ComboWeatherSnapshot>()

    // A simple in-memory holder for the selected weather place.
    private val selectedWeatherPlace = MutableStateFlow<Place?>(null)

    override fun observeSelectedWeatherPlace(): Flow<Place?> = selectedWeatherPlace

    override suspend fun getWeather(
        placeId: String,
    ): WeatherDto? {
        val dataSnapshot = comboWeatherCache[placeId]

        if (dataSnapshot == null) return null

        // With the default 60-minute TTL, a snapshot saved at 10:00 is returned until isOlderThan
        // reports it older than 60 minutes; after that, reads return null as if nothing were
        // cached.
        if (dataSnapshot.createdAt.isOlderThan(config.comboWeatherTTLInMinutes, dateProvider)) {
            return null
        }

        return dataSnapshot.comboWeather
    }

    override suspend fun saveWeather(
        placeId: String,
        weather: WeatherDto,
    ) {
        comboWeatherCache[placeId] = ComboWeatherSnapshot(weather, dateProvider())
    }

    override suspend fun clearWeather(placeId: String) {
        comboWeatherCache.remove(placeId)
    }

    override suspend fun setSelectedWeatherPlace(place: Place?) {
        selectedWeatherPlace.value = place
    }
}
