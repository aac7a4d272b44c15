/*
 * Supplies weather for a place from a local cache, falling back to a remote fetch whose response
 * is saved locally before being returned. The three public weather reads go through one private
 * helper under a shared mutex, so their cache check, remote call and save never interleave. The
 * caller-facing forecast drops past days and steps; the advertising-tag and rule-tag reads use
 * cached data when present. The last-used place is kept in the settings store and the selected
 * place in the local data source.
 */
package se.braleria.weatherapp.data.repository.weather

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.annotation.Single
import app.place.Place
import se.braleria.weatherapp.data.network.weather.toEntity
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.weather.model.WeatherEntity
import se.braleria.weatherapp.util.time.TimeInspector2
import se.braleria.weatherapp.data.network.forecast.AdvertisingTag
import weather.model.Weather
import weather.model.WeatherPlaceData

@Single(binds = [WeatherRepositoryContract.Repository::class])
class WeatherRepository(
    private val remoteDataSource: WeatherRepositoryContract.RemoteDataSource,
    private val localDataSource: WeatherRepositoryContract.LocalDataSource,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,

    private val timeInspector: TimeInspector2,
) : WeatherRepositoryContract.Repository {

    // Serializes weather fetches.
    private val weatherMutex = Mutex()

    /**
     * Both coordinates are checked before the cache lookup, so a call with a null coordinate
     * throws even when weather for the place is already cached.
     */
    private suspend fun fetchAndSaveWeather(
        placeId: String,
        latitude: Double?,
        longitude: Double?,
        forceRefresh: Boolean = false,
    ): WeatherEntity {
        val latitude = latitude ?: throw WeatherRepositoryContract.MissingCoordinatesException(placeId)
        val longitude = longitude ?: throw WeatherRepositoryContract.MissingCoordinatesException(placeId)

        // A cached entry returns early, skipping the network entirely. With forceRefresh true the
        // cache is bypassed.
        if (!forceRefresh) localDataSource.getWeather(placeId)?.let { return it.toEntity() }

        val response = remoteDataSource.getWeather(latitude, longitude)
        // Clearing happens only after the remote call returns, so a failed fetch throws before
        // this line and leaves the old cached weather intact.
        if (forceRefresh) localDataSource.clearWeather(placeId)
        localDataSource.saveWeather(placeId, response)

        return response.toEntity()
    }

    override suspend fun getLastWeatherPlace(): WeatherPlaceData.SelectedPlace? =
        localSettingsRepository.getByKey(
            LocalSettingsRepositoryContract.LocalSettingsKey.LastWeatherPlaceKey,
        )

    override suspend fun getWeather(
        placeId: String,
        latitude: Double?,
        longitude: Double?,
        forceRefresh: Boolean,
    ): Weather = weatherMutex.withLock {
        val weatherEntity = fetchAndSaveWeather(placeId, latitude, longitude, forceRefresh)

        // Filtering applies only to the returned copy. The saved response still holds past days,
        // so every call refilters against the current time from timeInspector.
        weatherEntity.copy(
            regularWeatherEntity = weatherEntity.regularWeatherEntity.filterOutDaysAndStepsFromPast(
                timeInspector = timeInspector,
            ),
            comboWeatherEntity = weatherEntity.comboWeatherEntity.filterOutDaysAndStepsFromPast(
                timeInspector = timeInspector,
            ),
        ).toModel()
    }

    override suspend fun getWeatherAdvertisingTag(
        placeId: String,
        latitude: Double?,
        longitude: Double?,
    ): List<AdvertisingTag> = weatherMutex.withLock {
        // No forceRefresh is passed, so this reuses any cached weather and fetches only when none
        // is stored.
        fetchAndSaveWeather(placeId, latitude, longitude).advertisingTags.map { it.toModel() }
    }

    override suspend fun listWeatherRuleTags(
        placeId: String,
        latitude: Double?,
        longitude: Double?,
    ): List<String> = weatherMutex.withLock {
        fetchAndSaveWeather(placeId, latitude, longitude).ruleTags
    }

    override fun observeSelectedWeatherPlace() =
        localDataSource.observeSelectedWeatherPlace()

    /**
     * The selected flag is stored as isCurrentLocation, and the place is saved under the same key
     * that getLastWeatherPlace reads.
     */
    override suspend fun setLastWeatherPlace(place: Place, selected: Boolean) =
        localSettingsRepository.save(
            LocalSettingsRepositoryContract.LocalSettingsKey.LastWeatherPlaceKey,
            WeatherPlaceData.SelectedPlace(
                id = place.id,
                type = place.type.id,
                name = place.name,
                region = place.region,
                country = place.country,
                continent = place.continent,
                countryCode = place.countryCode,
                pollenStationId = place.pollenStationId,
                skiReportId = place.skiReportId,
                swimReportId = place.swimReportId,
                latitude = place.coordinates.latitude,
                longitude = place.coordinates.longitude,
                isCurrentLocation = selected,
            ),
        )

    override suspend fun setSelectedWeatherPlace(place: Place?) =
        localDataSource.setSelectedWeatherPlace(place)
}
