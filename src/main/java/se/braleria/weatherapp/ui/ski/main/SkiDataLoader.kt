/*
 * Assembles one SkiData for the place named in launchArgs from several SkiUseCase sources. The
 * class is itself a suspend function of CoroutineScope: given a scope, it starts seven fetches
 * with async, then waits for the results it needs and merges them. The other invoke overload skips
 * this and lets SkiUseCase build the SkiData, emitting it into a flow collector. Both overloads
 * read the launchArgs and useCase fixed at construction.
 */
package se.braleria.weatherapp.ui.ski.main

import contentbox.ContentBoxSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.ski.SkiData
import se.braleria.weatherapp.data.network.ski.SkiForecastData
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import app.review.SkiReviewData
import mapping.mapSponsor

/**
 * Implementing the suspend function type lets an instance be passed directly wherever a
 * (CoroutineScope) -> SkiData loader is expected.
 */
internal class SkiDataLoader(
    private val launchArgs: SkiLaunchArgs,
    private val useCase: SkiUseCase
) : suspend (CoroutineScope) -> SkiData {

    /**
     * Takes both dependencies from the view model, so the loader uses the same launch arguments
     * and use case as that view model.
     */
    constructor(
        viewModel: SkiViewModel,
    ) : this(viewModel.launchArgs, viewModel.skiUseCase)

    /**
     * Loads ski data from [SkiUseCase] for the launch arguments and emits it into the provided [FlowCollector].
     */
    suspend operator fun invoke(collector: FlowCollector<SkiData>) {
        collector.emit(
            useCase.getSkiData(launchArgs),
        )
    }

    // Starts the independent loads in parallel, then combines their results into SkiData.
    override suspend fun invoke(scope: CoroutineScope): SkiData = with(scope) {
        val deferredConfig = async(block = FetchConfigCoroutine(useCase))
        val deferredPlace = async(block = FetchPlaceCoroutine(useCase, launchArgs))
        val deferredSkiWeather = async(block = FetchSkiReportCoroutine(useCase, launchArgs))
        val deferredPlaces = async(block = FetchSkiPlacesCountCoroutine(useCase))
        val deferredForecast = async(block = FetchMountainValleyWeatherCoroutine(useCase, launchArgs))
        val deferredPlaceFavourite = async(block = CheckPlaceFavouriteCoroutine(useCase, launchArgs))
        val deferredSponsor = async(block = FetchSponsorCoroutine(useCase))
        // Content boxes and the four review calls below run one after another in the calling
        // coroutine, while the async fetches above proceed concurrently.
        val contentBoxes = useCase.listContentBoxes()
        val skiReviews = SkiReviewData(
            options = useCase.networkRepository.reviewOptions(NetworkContract.PlaceCategory.Ski),
            api = useCase.networkRepository.allReviews(launchArgs.placeId, NetworkContract.PlaceCategory.Ski),
            cache = useCase.reviewRepository.getCachedReviewsForPlace(launchArgs.placeId),
            latest = useCase.networkRepository.latestReview(launchArgs.placeId, NetworkContract.PlaceCategory.Ski)
        )
        val config = deferredConfig.await()
        // A missing place throws MissingPlaceException and ends the load, so no SkiData is built
        // without a place.
        val place = deferredPlace.await() ?: throw PlaceRepositoryContract.MissingPlaceException(launchArgs.placeId)
        val skiWeather = deferredSkiWeather.await()
        // Combines the report's name with the place's region and country, so it needs both the ski
        // report and the place awaited first.
        val skiForecast = SkiForecastData(
            skiWeather.name,
            place.region,
            place.country,
            deferredForecast.await()
        )
        val snowInfo = useCase.snowInfoUseCase.getSnowInfoUI(
            skiWeather,
            launchArgs.placeName,
            deferredPlaceFavourite.await()
        )
        val latestSkiReview = skiReviews.latest
        val skiDetails = useCase.skiDetailsFormatter.getSkiDetailsUI(skiWeather)
        val skiPlacesCount = deferredPlaces.await()
        val isFromAllSkiPlaces = launchArgs.isFromIndex
        // A response without a sponsor yields null rather than failing.
        val sponsorData: SponsorUI? = deferredSponsor.await().sponsor?.mapSponsor()
        // Only the first box for each slot is shown, and an empty slot gives null.
        val skiMiddleBox = contentBoxes.getBoxesFor(ContentBoxSlot.SkiMiddle).firstOrNull()
        val skiBottomBox = contentBoxes.getBoxesFor(ContentBoxSlot.SkiBottom).firstOrNull()

        // Arguments are positional, so their order must match the SkiData constructor exactly.
        SkiData(
            launchArgs.placeId,
            config,
            place.countryCode,
            place.region,
            skiWeather,
            skiPlacesCount,
            skiReviews.options,
            latestSkiReview,
            skiReviews.api,
            skiForecast,
            snowInfo,
            isFromAllSkiPlaces,
            skiDetails,
            sponsorData,
            skiMiddleBox,
            skiBottomBox,
        )
    }
}
