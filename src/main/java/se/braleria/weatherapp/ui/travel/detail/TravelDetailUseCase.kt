/*
 * Assembles what a travel detail screen shows and reports: the analytics screen for a place, a
 * title/subtitle pair, the place with one top and one bottom content box, and an image-loaded
 * event. The season flag switches each method between the season and the regular variant.
 * getTravelDetailUI loads the place first and fails if none comes back. Only then does it list
 * content boxes, and a failure there does not fail the call.
 */
package se.braleria.weatherapp.ui.travel.detail

import analytics.AnalyticsEvent
import analytics.Screen
import analytics.toFaPlace
import contentbox.ContentBoxSlot
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.toColorScheme
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.toPlaceData
import app.travel.ui.TravelDetailUI

@Factory
class TravelDetailUseCase(
    private val resourcesProvider: ResourcesProvider,
    private val networkRepository: NetworkContract.Repository,
    private val listContentBoxesUseCase: ListContentBoxesUseCase,
    private val analyticsRepository: AnalyticsRepository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository
) {
    fun getFaScreen(isSeason: Boolean, placeArgs: PlaceArgs) = placeArgs.toPlaceData().toFaPlace().let {
        if (isSeason) Screen.TravelSeason(it) else Screen.TravelDetails(it)
    }

    /**
     * Returns title to subtitle; for a season place named X in country Y, the pair is "<season
     * header>: X" to Y.
     */
    fun getToolbarTitles(isSeason: Boolean, placeName: String, countryName: String) =
        (if (isSeason) "${resourcesProvider.getString(R.string.travel_season_header)}: $placeName" else placeName) to countryName

    suspend fun getTravelDetailUI(isSeason: Boolean, placeId: String) =
        coroutineScope {
            val colorScheme = appearanceRepository.getSelectedAppearanceMode().toColorScheme()
            // When either branch yields null, the elvis below throws TravelPlaceNotFoundException.
            val place = (
                if (isSeason) {
                    // Both requests start together, so the regular place, which is needed here
                    // only for its sponsor, loads while season weather is fetched.
                    val seasonWeatherDeferred = async {
                        networkRepository.seasonWeather(placeId)
                    }
                    val placeDeferred = async {
                        networkRepository.travelPlace(placeId, colorScheme)
                    }

                    val seasonWeather = seasonWeatherDeferred.await()
                    // A null season result makes the place null, so the throw below cancels the
                    // still-running place request through the scope.
                    if (seasonWeather == null) {
                        null
                    } else {
                        // Season weather place, with the sponsor taken from the regular travel place
                        val place = placeDeferred.await()
                        // If the regular place is missing, the sponsor is null instead of the call
                        // failing.
                        seasonWeather.copy(sponsor = place?.sponsor)
                    }
                } else {
                    networkRepository.travelPlace(placeId, colorScheme)
                }
            ) ?: throw TravelPlaceNotFoundException(placeId)

            val contentBoxes = listContentBoxes()
            // Only the first box of each slot is used; an empty slot gives null.
            TravelDetailUI(
                place,
                contentBoxes.getBoxesFor(ContentBoxSlot.TravelDetailsTop).firstOrNull(),
                contentBoxes.getBoxesFor(ContentBoxSlot.TravelDetailsBottom).firstOrNull()
            )
        }

    fun trackTravelTipImageLoaded(isSeason: Boolean) =
        if (isSeason) analyticsRepository.trackEvent(AnalyticsEvent.TravelSeasonTipImageLoaded)
        else analyticsRepository.trackEvent(AnalyticsEvent.TravelTipImageLoaded)

    private suspend fun listContentBoxes() =
        try {
            listContentBoxesUseCase.execute(
                ListContentBoxesUseCase.RequestParam(
                    listOf(
                        ContentBoxSlot.TravelDetailsTop,
                        ContentBoxSlot.TravelDetailsBottom
                    )
                )
            )
        } catch (e: Exception) {
            // Any Exception from listing boxes yields a default Response, so the place still
            // renders.
            ListContentBoxesUseCase.Response()
        }

    /**
     * Extends Throwable rather than Exception, so callers that catch only Exception will not catch
     * it.
     */
    private class TravelPlaceNotFoundException(placeId: String) :
        Throwable("Travel place not found for a place: $placeId")
}
