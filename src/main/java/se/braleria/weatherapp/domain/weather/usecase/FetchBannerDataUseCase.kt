/*
 * Loads the seven ad units that fill a forecast banner for one place and returns them together in
 * one response. The class keeps no state beyond its three injected collaborators, and Koin creates
 * it as a factory. execute moves to the IO dispatcher and starts one async child per slot, each
 * calling prepareAd with a fixed screen and placement pair. It then awaits the children in slot
 * order to build BannerData.
 *
 * Builds banner data for a place by running seven loading steps as concurrent child coroutines,
 * then packs their results in a fixed order into a ForecastData.BannerData wrapped in a Response.
 * The caller passes RequestParams when creating the inner class and then calls run.
 */
package se.braleria.weatherapp.domain.weather.usecase

import ad.recycler.AdKeywordsUseCase
import app.adplacement.AdPlacement
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import app.place.Place
import app.screen.ScreenId
import se.braleria.weatherapp.util.weather.ForecastData

@Factory
class FetchBannerDataUseCase(
    private val adUseCase: AdKeywordsUseCase,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider
) {

    /**
     * Only the place varies between calls; every screen and placement pair is fixed inside
     * execute.
     */
    data class RequestParams(val place: Place)

    data class Response(
        val data: ForecastData.BannerData
    )

    // All banner slots are loaded concurrently; a failing slot is reported and left empty.
    suspend fun execute(params: RequestParams): Response =
        withContext(dispatcherProvider.io) {
            FetchBannerDataCoroutine(params).run()
        }

    /**
     * Being inner lets each step use the enclosing use case's collaborators.
     */
    inner class FetchBannerDataCoroutine(private val params: RequestParams) {
        /**
         * Because of coroutineScope, run returns only after all seven children finish, and a
         * failing slot is reported and left empty, so it does not cancel the rest.
         */
        suspend fun run(): Response =
            /**
             * coroutineScope binds the seven async children to this call, so run returns only
             * after every child has finished.
             */
            coroutineScope {
                // Slots 1 and 2 share ForecastTop but use different screens, so a slot is
                // identified by its screen and placement together.
                val adUnit1 = async {
                    try {
                        adUseCase.prepareAd(ScreenId.ForecastDays, AdPlacement.ForecastTop, params.place)
                    } catch (e: Exception) {
                        // The exception is reported and swallowed inside the child, so it never
                        // reaches await and does not cancel the sibling slots.
                        errorReporter.report(e)
                        null
                    }
                }
                val adUnit2 = async {
                    try {
                        adUseCase.prepareAd(ScreenId.ForecastHours, AdPlacement.ForecastTop, params.place)
                    } catch (e: Exception) {
                        errorReporter.report(e)
                        null
                    }
                }
                val adUnit3 = async {
                    try {
                        adUseCase.prepareAd(ScreenId.ForecastHours, AdPlacement.ForecastCenter, params.place)
                    } catch (e: Exception) {
                        errorReporter.report(e)
                        null
                    }
                }
                val adUnit4 = async {
                    try {
                        adUseCase.prepareAd(ScreenId.ForecastHours, AdPlacement.ForecastBottom, params.place)
                    } catch (e: Exception) {
                        errorReporter.report(e)
                        null
                    }
                }
                val adUnit5 = async {
                    try {
                        adUseCase.prepareAd(ScreenId.ForecastHours, AdPlacement.ForecastFullscreen, params.place)
                    } catch (e: Exception) {
                        errorReporter.report(e)
                        null
                    }
                }
                val adUnit6 = async {
                    try {
                        // Slot 6 is the only slot that uses the takeover screen.
                        adUseCase.prepareAd(ScreenId.ForecastTakeover, AdPlacement.Takeover, params.place)
                    } catch (e: Exception) {
                        errorReporter.report(e)
                        null
                    }
                }
                val adUnit7 = async {
                    try {
                        adUseCase.prepareAd(ScreenId.ForecastDays, AdPlacement.ContentDisplayDays, params.place)
                    } catch (e: Exception) {
                        errorReporter.report(e)
                        null
                    }
                }

                // The awaits run in order, but the loads already run side by side, so the wait
                // lasts roughly as long as the slowest slot; adUnitN must stay matched to async
                // slot N.
                val bannerData = ForecastData.BannerData(
                    days = adUnit1.await(),
                    hoursTop = adUnit2.await(),
                    hoursMiddle = adUnit3.await(),
                    hoursBottom = adUnit4.await(),
                    hoursFullscreen = adUnit5.await(),
                    takeover = adUnit6.await(),
                    contentDisplayDays = adUnit7.await()
                )

                // BannerData takes the results by position, so swapping the awaits would misplace the
                // banners.
                Response(bannerData)
            }
    }
}
