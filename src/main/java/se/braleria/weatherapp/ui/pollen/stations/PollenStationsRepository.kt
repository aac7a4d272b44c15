/*
 * Loads the data for the pollen station picker when the observed lifecycle is created. It
 * publishes Loading, then Ready or Error, through stateLiveData. One load combines the full
 * station list, the station nearest the user's last location, a sponsor and the config-derived
 * bottom text. It holds the result back for at least 300 ms, and cancels the subscription on
 * destroy. Each resume logs a screen view.
 */
package se.braleria.weatherapp.ui.pollen.stations

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.MutableLiveData

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4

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

    /**
     * Holds the load subscription so that ON_DESTROY can cancel it.
     */
    private val disposables = CompositeDisposable()

    // Keeps the station data; the second value only delays the result
    class StationDataZipper : BiFunction<PollenStationData, Unit, PollenStationData> {
        // Single.zip emits only after both sources succeed, so the delayed second source sets the
        // earliest time a result can appear.
        override fun apply(t1: PollenStationData, t2: Unit): PollenStationData = t1
    }

    /**
     * Set with setValue, which LiveData allows only on the main thread; this is why the result is
     * observed on the ui scheduler.
     */
    val stateLiveData = MutableLiveData<ResourceState<PollenStationData>>()

    /**
     * Goes from the last location to a place, then from the place's pollenStationId to a station.
     * Any location result other than success gives None, so a missing location does not fail the
     * load, but network errors still do.
     */
    private fun fetchNearestStation(): Single<Optional<Station>> {
        return locationRepository
            .userLastLocation()
            .flatMap {
                when (it) {
                    is LocationResult.LocationSuccess -> {
                        networkRepository
                            .placeByLatLon(it.lat, it.lon)
                            .flatMap {
                                networkRepository
                                    .pollenStation(it.pollenStationId)
                            }
                    }
                    else -> {
                        Single.just<Optional<Station>>(Optional.None())
                    }
                }
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        // clear() disposes the current subscriptions but keeps the container usable, so a later
        // getStations can add to it again.
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getStations() {

        // Loading is published right away, before the subscription starts.
        stateLiveData.setValue(ResourceState.Loading())

        disposables.add(
            Single
                .zip(
                    Single.zip(
                        networkRepository.stations(),
                        fetchNearestStation(),
                        sponsorRepository.getSponsor(SponsorPlacement.PollenIndex.placementId),
                        networkRepository.config(),
                        Function4<List<Station>, Optional<Station>, Optional<SponsorUI>, Config, PollenStationData> { list, nearest, sponsorUI, config ->
                            PollenStationData(list, nearest.ifPresent, sponsorUI.ifPresent, pollenBottomTextUseCase.invoke(config))
                        }
                    ),
                    Single.just(Unit).delay(300L, TimeUnit.MILLISECONDS),
                    StationDataZipper()
                )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { stateLiveData.setValue(ResourceState.Ready(it)) },
                    {
                        // The failure is reported first, then published as the Error state.
                        errorReporter.report(it)
                        stateLiveData.setValue(ResourceState.Error(it))
                    }
                )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // This runs on every resume, not only the first, so returning to the screen logs it again.
        screenTracker.trackScreen(ScreenNames.Pollen.STATION_PICKER)
    }
}
