package app.weather.ui

import app.connection.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.domain.weather.usecase.GetForecastLocationUseCase
import se.braleria.weatherapp.domain.weather.usecase.GetForecastUseCase
import se.braleria.weatherapp.domain.widget.usecase.ScheduleSyncWidgetsUseCase

class ForecastViewModel(
    private val scheduleSyncWidgetsUseCase: ScheduleSyncWidgetsUseCase,
) {

    private class SyncWidgetsCoroutine(
        private val scheduleSyncWidgetsUseCase: ScheduleSyncWidgetsUseCase,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            scheduleSyncWidgetsUseCase.execute()
        }
    }

    /**
     * Syncs the current location and returns the repository's result.
     */
    private inner class LocationSyncCoroutine : suspend (CoroutineScope) -> Any? {

        override suspend fun invoke(scope: CoroutineScope): Any? =
            locationRepository.syncCurrentLocation()
    }

    private inner class ForecastCollector(
        private val upstream: Flow<GetForecastLocationUseCase.Result>,
        private val refresh: Boolean,
    ) : Flow<LocationState> {

        override suspend fun collect(
            collector: FlowCollector<LocationState>
        ) = upstream.collect { result ->
            val locationState: LocationState = when (result) {
                is GetForecastLocationUseCase.Result.Located -> {
                    val forecastResult = getForecastUseCase.execute(
                        request = GetForecastUseCase.ForecastRequest(
                            latitude = result.latitude,
                            longitude = result.longitude,
                            refreshCache = refresh,
                        )
                    )
                    LocationState.Success(
                        forecastData = forecastResult.forecastData,
                    )
                }

                GetForecastLocationUseCase.Result.PermissionDenied -> {
                    LocationState.LocationPermissionDenied
                }

                is GetForecastLocationUseCase.Result.ResolutionRequired -> {
                    LocationState.LocationResolutionRequired(result.exception)
                }

                GetForecastLocationUseCase.Result.NoLocation -> {
                    LocationState.NoLocation
                }
            }

            collector.emit(locationState)
        }
    }

    private inner class RefreshOnErrorCollector : FlowCollector<ConnectionState> {

        override suspend fun emit(value: ConnectionState) {
            if (value is ConnectionState.Connected) {
                syncPurchasesUseCase.execute()
            }
        }
    }
}
