/*
 * Caches weather DTOs in memory per key, stamping each with the time from the injected date
 * provider when saved; reads return null for a missing key or for one whose stamp is older than
 * the configured minute limit.
 */
package se.braleria.weatherapp.data.repository.weather.datasource

import java.util.Date
import se.braleria.weatherapp.data.network.weather.WeatherDto
import se.braleria.weatherapp.data.repository.isOlderThan
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract

class WeatherInMemoryLocalDataSource(
    private val config: Config = Config(),
    private val dateProvider: () -> Date = { Date() },
) : WeatherRepositoryContract.LocalDataSource {
    private val comboWeatherCache: HashMap<String, ComboWeatherSnapshot> = HashMap()

    override suspend fun clearWeather(key: String) {
        comboWeatherCache.remove(key)
    }

    override suspend fun getWeather(key: String): WeatherDto? {
        val snapshot = comboWeatherCache[key] ?: return null
        // A stale entry is not removed here, so it stays in the map until saveWeather overwrites
        // it or clearWeather drops it.
        if (snapshot.createdAt.isOlderThan(
                minutes = config.comboWeatherTTLInMinutes,
                dateProvider = dateProvider
            )
        ) return null
        return snapshot.comboWeather
    }

    override suspend fun saveWeather(key: String, dto: WeatherDto) {
        comboWeatherCache[key] = ComboWeatherSnapshot(dto, dateProvider.invoke())
    }

    private data class ComboWeatherSnapshot(val comboWeather: WeatherDto, val createdAt: Date)
    data class Config(val comboWeatherTTLInMinutes: Int = 60)
}
