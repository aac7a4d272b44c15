/*
 * Builds a flow of golf place forecast details for one coordinate pair, themed to the user's
 * appearance mode and adjusted for the ads-free state. execute reads the appearance mode and the
 * ads-free flag once, asks the golf repository for a details flow, and moves that upstream onto
 * the IO dispatcher. It then wraps the result in PlaceDetailsFlow. When collected, each forecast
 * goes through PlaceDetailsCollector, which applies the ads-free mapping and wraps the forecast in
 * a Response.
 */
package se.braleria.weatherapp.domain.golf.usecase

import ad.recycler.AdRepository2 as AdRepository
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import geo.Coordinates2 as Coordinates
import mappers.applyAdsFreeToForecast
import golf.model.GolfDetails
import org.koin.core.annotation.Factory
import kotlinx.coroutines.flow.distinctUntilChanged
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class ObserveGolfPlaceDetailsUseCase(
    private val golfRepository: GolfRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val adRepository: AdRepository,
    private val dispatcherProvider: DispatcherProvider
) {

    data class RequestParam(
        val latitude: Double,
        val longitude: Double
    )

    /**
     * error defaults to null and nothing in this file sets it, so every Response emitted here
     * carries only data, which is null whenever the repository emits null.
     */
    data class Response(
        val data: GolfDetails?,
        val error: Throwable? = null
    )

    class PlaceDetailsFlow(
        private val flow: Flow<GolfDetails?>,
        private val adsFree: Boolean
    ) : Flow<Response> {
        override suspend fun collect(collector: FlowCollector<Response>) {
            flow.collect(
                PlaceDetailsCollector(
                    collector = collector,
                    adsFree = adsFree
                )
            )
        }

        class PlaceDetailsCollector(
            private val collector: FlowCollector<Response>,
            private val adsFree: Boolean
        ) : FlowCollector<GolfDetails?> {
            /**
             * The null check skips the ads-free mapping, so a null forecast becomes Response(data
             * = null) rather than being dropped.
             */
            override suspend fun emit(value: GolfDetails?) {
                collector.emit(
                    Response(
                        data = value?.let { applyAdsFreeToForecast(it, adsFree = adsFree) }
                    )
                )
            }
        }
    }

    /**
     * The colour scheme and ads-free flag are read when execute is called, not when the flow is
     * collected, so later changes to either do not reach a flow that already exists.
     */
    suspend fun execute(
        param: RequestParam
    ): Flow<Response> =
        PlaceDetailsFlow(
            flow = golfRepository
                .observeGolfPlaceDetails(
                    // Falls back to the light scheme when the appearance mode can't be read
                    colorScheme = try {
                        if (appearanceRepository.getSelectedAppearanceMode().isDark) NetworkContract.Repository.ColorScheme.Dark else NetworkContract.Repository.ColorScheme.Light
                    } catch (
                        throwable: Throwable
                    ) {
                        NetworkContract.Repository.ColorScheme.Light
                    },
                    coordinates = Coordinates(
                        latitude = param.latitude,
                        longitude = param.longitude
                    ),
                )
                .flowOn(dispatcherProvider.io)
                .distinctUntilChanged(),
            adsFree = adRepository.isAdsFree().value
        )
}
