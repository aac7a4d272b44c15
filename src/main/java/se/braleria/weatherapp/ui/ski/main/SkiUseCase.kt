/*
 * Collects the repositories and use cases the ski details screen needs. It loads the screen's data
 * by running SkiDataLoader inside coroutineScope, so its child coroutines finish or fail together.
 * The Fetch and Check coroutine classes reach the repositories and use cases that this class
 * exposes as internal. getRefreshedSkiData skips a full reload: it reads only the favourite flag
 * again and copies it into the existing SkiData.
 */
package se.braleria.weatherapp.ui.ski.main

import contentbox.ContentBoxSlot
import kotlinx.coroutines.coroutineScope
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.ski.SkiData
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.ui.ski.main.formatter.SkiDetailsFormatter
import se.braleria.weatherapp.ui.ski.snowinfo.SnowInfoUseCase

/**
 * Koin's Factory annotation builds a new SkiUseCase for each request; the class keeps no mutable
 * fields of its own.
 */
@Factory
class SkiUseCase(
    internal val networkRepository: NetworkContract.Repository,
    private val cacheRepository: CacheContract.Repository,
    internal val reviewRepository: ReviewContract.Repository,
    internal val getSponsorUseCase: GetSponsorUseCase,
    private val listContentBoxesUseCase: ListContentBoxesUseCase,
    internal val skiDetailsFormatter: SkiDetailsFormatter,
    internal val snowInfoUseCase: SnowInfoUseCase,
    internal val getConfigUseCase: GetConfigUseCase,
    internal val placeRepository: PlaceRepositoryContract.Repository,
    private val errorReporter: ErrorReporter,
) {

    suspend fun getSkiData(args: SkiLaunchArgs): SkiData = coroutineScope(SkiDataLoader(args, this))

    suspend fun getRefreshedSkiData(skiData: SkiData): SkiData {
        // Only the favourite flag is read again, using skiData.skiReportID from the existing data
        // rather than launch arguments; every other field is copied unchanged.
        val isFavourite = isSkiPlaceFavourite(skiData.skiReportID)
        return skiData.copy(snowInfoUI = skiData.snowInfoUI.copy(isFavourite = isFavourite))
    }

    // ---- Helpers shared with the ski data loading coroutines ----

    internal suspend fun listContentBoxes(): ListContentBoxesUseCase.Response {
        return try {
            listContentBoxesUseCase.execute(
                ListContentBoxesUseCase.RequestParam(
                    listOf(ContentBoxSlot.SkiMiddle, ContentBoxSlot.SkiBottom),
                )
            )
        } catch (e: Exception) {
            // The failure is reported and swallowed, so callers get a default-constructed Response
            // instead of an exception.
            errorReporter.report(e)
            ListContentBoxesUseCase.Response()
        }
    }

    internal suspend fun isSkiPlaceFavourite(placeID: String): Boolean {
        return cacheRepository.isPlaceFavourite(placeID)
    }
}
