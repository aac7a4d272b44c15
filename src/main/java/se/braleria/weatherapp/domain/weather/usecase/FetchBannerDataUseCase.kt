/*
 * Builds banner data for a place by running seven loading steps as concurrent child coroutines,
 * then packs their results in a fixed order into a ForecastData.BannerData wrapped in a Response2.
 * The caller passes RequestParams when creating the inner class and then calls run.
 */
package se.braleria.weatherapp.domain.weather.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import se.braleria.weatherapp.util.weather.ForecastData

class FetchBannerDataUseCase {
    /**
     * Being inner lets each step receive the enclosing use case as its desc argument.
     */
    inner class FetchBannerDataCoroutine(private val requestParams: RequestParams) {
        /**
         * Because of coroutineScope, run returns only after all seven children finish, and a
         * failure in any of them cancels the rest and is rethrown.
         */
        suspend fun run(): Response2 = coroutineScope {
            // All seven loads start concurrently; results are awaited in order
            val place = requestParams.place
            val desc = async { BannerAdLoadStepOne(errorReporter, desc = this@FetchBannerDataUseCase, location = place) }
            val banner0 = async { BannerAdLoadStepTwo(errorReporter, desc = this@FetchBannerDataUseCase, location = place) }
            val banner1 = async { BannerAdLoadStepThree(errorReporter, desc = this@FetchBannerDataUseCase, location = place) }
            val banner2 = async { BannerAdLoadStepFour(errorReporter, desc = this@FetchBannerDataUseCase, location = place) }
            val banner3 = async { BannerAdLoadStepFive(errorReporter, desc = this@FetchBannerDataUseCase, location = place) }
            val banner4 = async { BannerAdLoadStepSix(errorReporter, desc = this@FetchBannerDataUseCase, location = place) }
            val banner5 = async { BannerAdLoadStepSeven(errorReporter, desc = this@FetchBannerDataUseCase, location = place) }

            // BannerData takes the results by position, so swapping the awaits would misplace the
            // banners.
            Response2(
                ForecastData.BannerData(
                    desc.await(),
                    banner0.await(),
                    banner1.await(),
                    banner2.await(),
                    banner3.await(),
                    banner4.await(),
                    banner5.await()
                )
            )
        }
    }
}
