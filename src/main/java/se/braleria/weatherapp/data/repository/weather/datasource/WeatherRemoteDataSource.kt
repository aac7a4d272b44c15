/*
 * Fetches weather from the app API for a coordinate pair, converting each Double with
 * toTruncatedString before the call. Koin provides one shared instance bound to the
 * RemoteDataSource contract.
 */
package se.braleria.weatherapp.data.repository.weather.datasource

import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.weather.WeatherDto
import se.braleria.weatherapp.data.repository.toTruncatedString
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract

@Single(binds = [WeatherRepositoryContract.RemoteDataSource::class])
internal class WeatherRemoteDataSource(
    private val appApi: NetworkContract.AppApi,
) : WeatherRepositoryContract.RemoteDataSource {
    override suspend fun getWeather(
        lat: Double,
        lon: Double,
    ): WeatherDto =
        appApi.getWeather(
            lat = lat.toTruncatedString(),
            lon = lon.toTruncatedString(),
        )
}
