/*
 * Produces a flow of golf place listings from the repository, using a shared and a saved location,
 * themed to the user's appearance mode and adjusted for the ads-free state. observe reads both
 * settings once and passes them to listGolfPlaces. It wraps the result in PlacesFlow, whose
 * PlacesCollector applies the ads-free mapping to every emitted GolfPlaces.
 */
package se.braleria.weatherapp.domain.golf.usecase

import ad.recycler.AdRepository2 as AdRepository
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import geo.Coordinates2 as Coordinates
import mappers.applyAdsFreeToPlaces
import golf.model.GolfPlaces
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class ObserveGolfPlacesUseCase(
    private val golfRepository: GolfRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val adRepository: AdRepository,
    private val dispatcherProvider: DispatcherProvider
) {

    /**
     * Both locations may be null and are passed to the repository unchanged, nulls included.
     */
    data class RequestParam(
        val sharedLocation: Coordinates?,
        val savedLocation: Coordinates?
    )

    class PlacesFlow(
        private val flow: Flow<GolfPlaces>,
        private val adsFree: Boolean
    ) : Flow<GolfPlaces> {
        override suspend fun collect(collector: FlowCollector<GolfPlaces>) {
            flow.collect(
                PlacesCollector(
                    collector = collector,
                    adsFree = adsFree
                )
            )
        }

        class PlacesCollector(
            private val collector: FlowCollector<GolfPlaces>,
            private val adsFree: Boolean
        ) : FlowCollector<GolfPlaces> {
            override suspend fun emit(value: GolfPlaces) {
                collector.emit(
                    value = applyAdsFreeToPlaces(golfPlaces = value, adsFree = adsFree)
                )
            }
        }
    }

    suspend fun observe(params: RequestParam): Flow<GolfPlaces> =
        PlacesFlow(
            flow = golfRepository
                .listGolfPlaces(
                    // Falls back to the light scheme when the appearance mode can't be read
                    colorScheme = try {
                        if (appearanceRepository.getSelectedAppearanceMode().isDark) NetworkContract.Repository.ColorScheme.Dark else NetworkContract.Repository.ColorScheme.Light
                    } catch (
                        throwable: Exception
                    ) {
                        NetworkContract.Repository.ColorScheme.Light
                    },
                    sharedLocation = params.sharedLocation,
                    savedLocation = params.savedLocation,
                ),
            adsFree = adRepository.isAdsFree().value
        )
            .flowOn(dispatcherProvider.io)
}
