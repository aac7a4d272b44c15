/*
 * Builds one ad list item for a screen. Unless ads are free, it may look up a place by id, has the
 * keywords use case prepare ad data from the screen, placement, place and extra keywords, then
 * wraps that data with the caller's event flow in an ItemAd bound to load. When ads are free, the
 * Response item is null.
 */
package se.braleria.weatherapp.domain.ads.usecase

import events.AdEventFlow
import recycler.AdLoadType
import app.adplacement.AdPlacement
import ad.recycler.AdKeywordsUseCase
import ad.recycler.AdRepository2
import se.braleria.weatherapp.util.ads.keywords.Keyword
import ad.recycler.ItemAd
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.error.ErrorReporter
import app.screen.ScreenId
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract

@Factory
class GetItemAdUseCase(
    private val adUseCase: AdKeywordsUseCase,
    private val adRepository: AdRepository2,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val errorReporter: ErrorReporter,
) {
    suspend fun execute(params: Params): Response {
        // When ads are free no ad data is prepared and no ItemAd is created.
        if (adRepository.isAdsFree().value) return Response(null)

        // A failed lookup is reported and becomes a null place, so the ad is still prepared; a
        // null placeId skips the lookup entirely.
        val place = params.placeId?.let { placeIdString ->
            runCatching {
                placeRepository.getPlaceById(placeId = placeIdString)
            }.onFailure(errorReporter::report).getOrNull()
        }

        val adData = adUseCase.prepareAd(
            screenId = params.screenName,
            placement = params.inventoryCode,
            place = place,
            dynamicKeywords = params.customKeyWords,
        )

        val item = ItemAd(
            adData = adData,
            adEvent = params.adEventFlow,
            bindAction = AdLoadType.Load,
        )

        return Response(item)
    }

    data class Response(val item: ItemAd?)

    /**
     * customKeyWords defaults to an empty list, so callers with no extra keywords can leave it
     * out.
     */
    data class Params(
        val screenName: ScreenId,
        val inventoryCode: AdPlacement,
        val adEventFlow: AdEventFlow<Any>,
        val placeId: String?,
        val customKeyWords: List<Keyword> = emptyList(),
    )
}
