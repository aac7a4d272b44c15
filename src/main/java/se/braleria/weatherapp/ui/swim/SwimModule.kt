/*
 * Koin module that registers annotated components found in the swim UI, swim use case and swim
 * repository packages. It also builds SwimViewModel by hand. That way a fixed URL string can be
 * passed alongside the injected dependencies, which Koin resolves by type. Every other constructor
 * argument is taken from the graph as-is. Because the view model is created with positional
 * arguments, this factory must change whenever SwimViewModel's constructor does.
 */
package se.braleria.weatherapp.ui.swim

import se.braleria.weatherapp.util.error.ErrorReporter
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import time.TimeParser
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.ui.swim.main.SwimViewModel
import se.braleria.weatherapp.ui.swim.review.SwimReviewUseCase
import app.prefs.ReviewSettingsRepository2 as ReviewSettingsRepository

/**
 * Classes annotated for Koin in the listed packages are registered as if declared in this module.
 */
@Module
@ComponentScan(
    value = [
        "se.braleria.weatherapp.ui.swim",
        "se.braleria.weatherapp.domain.swim.usecase",
        "se.braleria.weatherapp.data.repository.swim"
    ]
)
class SwimModule {

    /**
     * Koin calls this each time a SwimViewModel is resolved, so each request gets a new instance.
     */
    @Factory
    fun provideSwimUseCase(
        networkRepository: NetworkContract.Repository,
        reviewRepository: ReviewContract.Repository,
        getSponsorUseCase: GetSponsorUseCase,
        listContentBoxesUseCase: ListContentBoxesUseCase,
        settingsRepository: ReviewSettingsRepository,
        cacheRepository: CacheContract.Repository,
        errorReporter: ErrorReporter,
        swimReviewUseCase: SwimReviewUseCase,
        swimFormatter: SwimFormatter,
        weatherRepository: WeatherRepositoryContract.Repository,
        getConfigUseCase: GetConfigUseCase,
        placeRepository: PlaceRepositoryContract.Repository,
        timeParser: TimeParser
    ): SwimViewModel {
        // The arguments are positional, so their order must match SwimViewModel's constructor,
        // with the URL literal sitting just before timeParser.
        return SwimViewModel(
            networkRepository,
            reviewRepository,
            getSponsorUseCase,
            listContentBoxesUseCase,
            settingsRepository,
            cacheRepository,
            errorReporter,
            swimReviewUseCase,
            swimFormatter,
            weatherRepository,
            getConfigUseCase,
            placeRepository,
            "https://www.forecast.example/uv-index/?appmode=true",
            timeParser
        )
    }
}
