/*
 * Drives the swim screen by turning a request, either a place id or a deep link, into a stream of
 * SwimUI. A cold flow built from PlaceFlow is passed through MappingFlow, whose elements
 * destructure into a place and its loaded data. For each element, two tickers re-run the
 * cached-review and favourite loaders and are combined with FavouriteReviewsMapper over that data.
 * loadSwimPlaceData runs SwimScreenLoader inside a coroutine scope, and buildSwimPlaceState maps
 * SwimData into the UI model. Many dependencies are internal so that same-module helpers, such as
 * the Suspend function objects, can reach them through the view model.
 */
package se.braleria.weatherapp.ui.swim.main

import contentbox.ContentBoxSlot
import se.braleria.weatherapp.util.error.ErrorReporter
import flowutil.tickerFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.ui.swim.SwimFormatter
import se.braleria.weatherapp.ui.swim.SwimPlaceUI
import se.braleria.weatherapp.ui.swim.review.SwimReviewUseCase
import app.prefs.ReviewSettingsRepository2 as ReviewSettingsRepository
import app.swim.SwimAlgaeUI
import app.swim.SwimData
import app.swim.SwimRegionUI
import app.swim.SwimSunUI
import app.swim.SwimUI
import app.swim.SwimUvUI
import app.swim.SwimWaterQualityUI
import app.swim.toCoordinates
import time.TimeParser

class SwimViewModel(
    internal val networkRepository: NetworkContract.Repository,
    internal val reviewRepository: ReviewContract.Repository,
    internal val getSponsorUseCase: GetSponsorUseCase,
    private val listContentBoxesUseCase: ListContentBoxesUseCase,
    private val settingsRepository: ReviewSettingsRepository,
    internal val cacheRepository: CacheContract.Repository,
    private val errorReporter: ErrorReporter,
    internal val swimReviewUseCase: SwimReviewUseCase,
    private val swimFormatter: SwimFormatter,
    internal val weatherRepository: WeatherRepositoryContract.Repository,
    internal val getConfigUseCase: GetConfigUseCase,
    internal val placeRepository: PlaceRepositoryContract.Repository,
    private val safeTimeInSunUrl: String,
    internal val timeParser: TimeParser,
) {

    fun observeSwimPlace(requestParam: SwimRequestParam): Flow<SwimUI> {
        // flow() takes PlaceFlow as its collector block, so the place lookup runs again for each
        // new collector of the returned flow.
        val placeDataFlow = flow(PlaceFlow(requestParam, this))
        // When MappingFlow emits a new place, flatMapLatest cancels the combined stream of the
        // previous place and stops its tickers. Without distinctUntilChanged, every tick would
        // re-emit even when the reviews, the favourite state and the mapped data are unchanged.
        return MappingFlow(placeDataFlow, this).flatMapLatest { (place, data) ->
            // Both tickers re-run their loaders periodically; results are combined with the loaded swim data
            combine(
                tickerFlow(
                    period = SwimTiming.Period.millis,
                    delay = SwimTiming.Delay.millis
                ).mapLatest(CachedReviewsLoader(this, place)),
                tickerFlow(
                    period = SwimTiming.Period.millis,
                    delay = SwimTiming.Delay.millis
                ).mapLatest(PlaceFavouriteChecker(this, place)),
                FavouriteReviewsMapper(data, this)
            ).distinctUntilChanged()
        }
    }

    fun setSwimReminderClosed(placeId: String, reportId: String?) {
        // reportId may be null and is forwarded unchanged.
        settingsRepository.setSwimReminderClosed(placeId, reportId)
    }

    fun reportError(error: Throwable) {
        errorReporter.report(error)
    }

    /**
     * Because the loader runs in coroutineScope, any child coroutines it starts must finish before
     * this returns. A failure in one child cancels the others and is rethrown here.
     */
    internal suspend fun loadSwimPlaceData(placeUI: SwimPlaceUI): SwimData =
        coroutineScope(SwimScreenLoader(placeUI, this))

    /**
     * Only the Swim slot is requested, and that slot's boxes are then taken from the response.
     */
    internal suspend fun loadContentBoxes(): List<ContentBoxUI> {
        return try {
            listContentBoxesUseCase.execute(
                param = ListContentBoxesUseCase.RequestParam(
                    placements = listOf(ContentBoxSlot.Swim)
                )
            ).getBoxesFor(ContentBoxSlot.Swim)
        } catch (ex: Exception) {
            // Any Exception is reported and turned into an empty list, so the screen still builds
            // without content boxes.
            errorReporter.report(ex)
            emptyList()
        }
    }

    /**
     * Only the first content box is shown. The information, uv, sun, algae and water-quality
     * sections are null when the report, or the part of it they need, is missing.
     */
    internal fun buildSwimPlaceState(data: SwimData): SwimUI {
        val contentBox = data.contentBoxes.firstOrNull()
        val place = data.swimPlace
        // The date comes from the first hour of the first forecast day. With no days or no hours,
        // the date passed is null.
        val swimRegion = SwimRegionUI(
            place.name,
            swimFormatter.getSwimPlaceRegionAndDateText(
                region = place.region,
                dateTime = data.weather.days.firstOrNull()?.hours?.firstOrNull()?.time
            ),
            data.favourite
        )
        // The review UI depends on config, the place's report and its stored review data, so it
        // may change whenever any of these is reloaded.
        val swimReview = swimReviewUseCase.getSwimReviewUI(
            config = data.config,
            placeId = place.id,
            swimReport = data.report,
            reviewData = data.reviewData
        )
        val coordinates = place.toCoordinates()
        return SwimUI(
            placeUI = place,
            contentBox = contentBox,
            sponsor = data.sponsor,
            coordinates = coordinates,
            swimRegion = swimRegion,
            swimReview = swimReview,
            weather = data.weather,
            information = data.report?.information,
            uv = data.report?.uv?.let {
                // The description shows the value in parentheses, as "<description> (7)". The
                // bad-quality text attribute applies only when the value, converted to Int, is 6
                // or more. For example, 7 gives the attribute, while 5 or a missing value gives
                // null.
                SwimUvUI(
                    description = "${it.description} (${it.value})",
                    highValueColorAttrId = if (it.value?.toInt()?.let { num -> num >= 6 }
                            ?: false) R.attr.klartSwimWeatherBadQualityText else null
                )
            },
            sun = data.report?.uv?.let {
                // The sun section exists exactly when uv does, and it always carries the same
                // safe-time URL passed to the constructor.
                SwimSunUI(
                    safeTimeInTheSun = it.safeTimeInSun,
                    safeSunUrl = safeTimeInSunUrl
                )
            },
            algae = data.report?.let {
                // Without algae data the section is null. When it is present, it is dated with the
                // report's datetime.
                val safeAlgae = it.algae ?: return@let null
                SwimAlgaeUI(
                    level = safeAlgae.level,
                    description = safeAlgae.description,
                    measuredDate = it.datetime
                )
            },
            waterQuality = data.report?.let {
                // Same rule as algae: null without water-quality data, otherwise dated with the
                // report's datetime.
                val safeWaterQuality = it.waterQuality ?: return@let null
                SwimWaterQualityUI(
                    level = safeWaterQuality.level,
                    description = safeWaterQuality.description,
                    measuredDate = it.datetime
                )
            }
        )
    }

    /**
     * The screen can open from a known place id, or from a deep link carrying the place's name,
     * region and country.
     */
    sealed interface SwimRequestParam {
        data class SwimPlaceId(val placeId: String) : SwimRequestParam
        data class SwimDeepLink(
            val deepLink: String,
            val placeName: String,
            val region: String,
            val country: String
        ) : SwimRequestParam
    }

    /**
     * Passed to both tickers as their delay (0 ms) and period (1,000 ms) arguments.
     */
    private enum class SwimTiming(val millis: Long) {
        Delay(millis = 0),
        Period(millis = 1_000)
    }
}
