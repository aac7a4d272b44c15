/*
 * Loads content boxes for several placements at once, filtered by rule tags gathered from a place
 * and its weather. execute runs on the IO dispatcher. It builds the tag list, starts one async
 * repository fetch per placement sharing those tags, reads the current consent, awaits every fetch
 * and adapts each box to that consent. A failing fetch yields an empty list for its placement
 * instead of failing the call.
 */
package se.braleria.weatherapp.domain.contentbox.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import contentbox.ContentBoxSlot
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepositoryContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract

@Factory
class ListRulesControlledContentBoxesUseCase(
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val contentBoxRepository: ContentBoxRepositoryContract.Repository,
    private val consentRepository: ConsentRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    suspend fun execute(requestParam: RequestParam): Response = withContext(dispatcherProvider.io) {

        val ruleTags = listRuleTags(
            placeId = requestParam.placeId,
            latitude = requestParam.latitude,
            longitude = requestParam.longitude
        )

        // Every fetch is started before any is awaited, so all placements load concurrently within
        // the withContext scope.
        val deferredContentBoxes = requestParam.placements.map {
            getContentBoxesAsync(
                scope = this@withContext,
                placement = it,
                ruleTags = ruleTags
            )
        }

        val consent = consentRepository.currentConsent.value
        // awaitAll keeps input order, so result index i belongs to placements[i], which the
        // mapIndexed below relies on.
        val contentBoxes = deferredContentBoxes.awaitAll()

        Response(
            contentBoxes = requestParam.placements.mapIndexed { index, placement ->
                placement to (contentBoxes.getOrNull(index) ?: emptyList()).map {
                    it.makeCompliantWithConsents(consent)
                }
            }.toMap()
        )
    }

    private fun getContentBoxesAsync(scope: CoroutineScope, placement: ContentBoxSlot, ruleTags: List<String>) =
        scope.async {
            // The exception is turned into an empty list inside the async block, so one failed
            // placement does not make awaitAll throw.
            try {
                contentBoxRepository.getRulesControlledContentBoxesUI(placement, ruleTags)
            } catch (e: Exception) {
                emptyList<ContentBoxUI>()
            }
        }

    private suspend fun listRuleTags(
        placeId: String,
        latitude: Double,
        longitude: Double,
    ): List<String> {
        // An unknown place gives no tags at all, and weather tags are then not requested.
        val place = placeRepository.getPlaceById(placeId) ?: return emptyList()
        val weatherRuleTags = weatherRepository.listWeatherRuleTags(placeId, latitude, longitude)
        // Place tags come first, then weather tags, and duplicates are kept.
        return place.ruleTags + weatherRuleTags
    }

    data class RequestParam(
        val placeId: String,
        val latitude: Double,
        val longitude: Double,
        val placements: List<ContentBoxSlot>,
    )

    /**
     * @param contentBoxes A map of placements and their corresponding content boxes.
     */
    data class Response(
        val contentBoxes: Map<ContentBoxSlot, List<ContentBoxUI>> = emptyMap(),
    ) {
        /**
         * A placement absent from the map gives an empty list, never null.
         */
        fun getContentBoxesForPlacement(placement: ContentBoxSlot): List<ContentBoxUI> =
            contentBoxes[placement] ?: emptyList()
    }
}
