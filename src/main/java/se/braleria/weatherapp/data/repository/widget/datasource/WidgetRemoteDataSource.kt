/*
 * Fetches weather for a widget from the app API for one coordinate pair. Koin registers it as the
 * single RemoteDataSource for the widget repository.
 */
package se.braleria.weatherapp.data.repository.widget.datasource

import org.koin.core.annotation.Single

import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.widget.WidgetWeatherDto
import se.braleria.weatherapp.data.repository.toTruncatedString
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract

@Single(binds = [WidgetRepositoryContract.RemoteDataSource::class])
class WidgetRemoteDataSource(
    private val api: NetworkContract.AppApi,
) : WidgetRepositoryContract.RemoteDataSource {

    override suspend fun getWidgetWeather(
        lat: Double,
        lon: Double,
    ): WidgetWeatherDto {
        // The coordinates are sent as strings made by toTruncatedString, not as raw doubles.
        return api.getWidgetWeather(lat.toTruncatedString(), lon.toTruncatedString())
    }
}
