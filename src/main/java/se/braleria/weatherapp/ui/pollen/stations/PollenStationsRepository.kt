package se.braleria.weatherapp.ui.pollen.stations

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.w

import h.a.a0.b
import h.a.a0.h_2
import h.a.s
import h.a.y.a

import java.util.concurrent.TimeUnit

import se.braleria.weatherapp.data.Optional
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.config.SponsorUI
import se.braleria.weatherapp.data.network.pollen.Station
import se.braleria.weatherapp.ui.pollen.bottomtext.PollenBottomTextUseCase
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.location.LocationRepository
import se.braleria.weatherapp.util.location.result.LocationResult
import se.braleria.weatherapp.util.scheduler.SchedulerProvider
import se.braleria.weatherapp.util.sponsor.SponsorPlacement
import se.braleria.weatherapp.util.sponsor.SponsorRepository
import se.braleria.weatherapp.util.tracking.screen.ScreenTracker
import se.braleria.weatherapp.util.tracking.screen.names.ScreenNames

class PollenStationsRepository(
    internal val networkRepository: NetworkContract.Repository,
    private val locationRepository: LocationRepository,
    private val sponsorRepository: SponsorRepository,
    private val screenTracker: ScreenTracker,
    internal val pollenBottomTextUseCase: PollenBottomTextUseCase,
    private val schedulerProvider: SchedulerProvider,
    internal val errorReporter: ErrorReporter
) : LifecycleObserver {

    private val disposables = a()

    // Keeps the station data; the second value only delays the result
    class StationDataZipper : b<PollenStationData, Unit, PollenStationData> {
        override fun a(t1: PollenStationData, t2: Unit): PollenStationData = t1
    }

    val stateLiveData = w<ResourceState<PollenStationData>>()

    private fun fetchNearestStation(): s<Optional<Station>> {
        return locationRepository
            .userLastLocation()
            .l {
                when (it) {
                    is LocationResult.LocationSuccess -> {
                        networkRepository
                            .placeByLatLon(it.lat, it.lon)
                            .l {
                                networkRepository
                                    .pollenStation(it.pollenStationId)
                            }
                    }
                    else -> {
                        s.r<Optional<Station>>(Optional.None())
                    }
                }
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        disposables.d()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getStations() {

        stateLiveData.l(ResourceState.Loading())

        disposables.b(
            s
                .J(
                    s.H(
                        networkRepository.stations(),
                        fetchNearestStation(),
                        sponsorRepository.getSponsor(SponsorPlacement.PollenIndex.placementId),
                        networkRepository.config(),
                        h_2<List<Station>, Optional<Station>, Optional<SponsorUI>, Config, PollenStationData> { list, nearest, sponsorUI, config ->
                            PollenStationData(list, nearest.ifPresent, sponsorUI.ifPresent, pollenBottomTextUseCase.invoke(config))
                        }
                    ),
                    s.r(Unit).d(300L, TimeUnit.MILLISECONDS),
                    StationDataZipper()
                )
                .A(schedulerProvider.io())
                .t(schedulerProvider.ui())
                .y(
                    { stateLiveData.l(ResourceState.Ready(it)) },
                    {
                        errorReporter.report(it)
                        stateLiveData.l(ResourceState.Error(it))
                    }
                )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        screenTracker.trackScreen(ScreenNames.Pollen.STATION_PICKER)
    }
}
