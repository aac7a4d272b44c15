/*
 * Loads and maintains the state of the ski-resort detail screen, driven by the lifecycle callbacks
 * it observes. On create it starts twelve network, review, cache, sponsor and content-box requests
 * and hands them with SkiDataLoader to SinglesZipper.zipMany. It publishes Loading, then Ready or
 * Error, on skiDataResource. While the screen is resumed, a one-second timer rebuilds the
 * favourite flag and review section from the current Ready state and republishes it only when it
 * changed. The listener lambdas turn UI actions into analytics calls and one-shot events. Pause
 * stops the timer and the coroutine children, while destroy cancels the initial load and the scope
 * itself.
 */
package se.braleria.weatherapp.ui.ski.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.config.SponsorUI
import se.braleria.weatherapp.data.network.contentbox.ContentBoxType
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.ski.SkiData
import se.braleria.weatherapp.data.network.ski.SkiReviewUI
import se.braleria.weatherapp.data.network.ski.SkiWeather
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs
import se.braleria.weatherapp.ui.favourites.heart.FavouriteHeartUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.domain.contentbox.ContentBoxPlacement
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepository
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.ski.snowinfo.SnowInfoUseCase
import se.braleria.weatherapp.util.exhaustive
import se.braleria.weatherapp.util.rx.SinglesZipper
import se.braleria.weatherapp.util.analytics.fa.AnalyticsScreen
import se.braleria.weatherapp.util.analytics.ga.event.ScreenNameEvent
import se.braleria.weatherapp.util.scheduler.SchedulerProvider
import se.braleria.weatherapp.util.sponsor.SponsorPlacement
import se.braleria.weatherapp.util.sponsor.SponsorRepository
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import se.braleria.weatherapp.util.tracking.screen.ScreenTracker
import se.braleria.weatherapp.util.tracking.screen.model.event.ScreenViewEvent
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.livedata.SingleLiveEvent
import se.braleria.weatherapp.util.ui.bottomnavigation.BottomNavTab

class SkiRepository(
    private val launchArgs: SkiLaunchArgs,
    private val networkRepository: NetworkContract.Repository,
    private val reviewRepository: ReviewContract.Repository,
    private val sponsorRepository: SponsorRepository,
    private val cacheRepository: CacheContract.Repository,
    private val analyticsRepository: AnalyticsRepository,
    private val screenTracker: ScreenTracker,
    private val contentBoxRepository: ContentBoxRepository,
    private val schedulerProvider: SchedulerProvider,
    private val errorReporter: ErrorReporter,
    private val skiDetailsFormatter: SkiDetailsFormatter,
    private val snowInfoUseCase: SnowInfoUseCase,
    private val favouriteHeartUseCase: FavouriteHeartUseCase,
    private val contentBoxUseCase: ContentBoxUseCase,
    private val sponsorUseCase: SponsorUseCase,
    private val scope: CoroutineScope
) : LifecycleObserver {

    /**
     * Holds the latest screen state; the refresh timer reads its value, so it only does work once
     * a Ready state has been posted here.
     */
    val skiDataResource = MutableLiveData<ResourceState<SkiData>>()
    /**
     * The SingleLiveEvent fields below carry one-shot navigation and link actions that the screen
     * consumes and does not replay as state.
     */
    val navigationEvents = SingleLiveEvent<BottomNavTab>()
    val internalWebPageEvents = SingleLiveEvent<ContentBoxType.InternalWebPage>()
    val externalUrlEvents = SingleLiveEvent<String>()
    val createFavouriteEvents = SingleLiveEvent<FavouriteCreateLaunchArgs.CreateMode>()

    /**
     * Expects skiReportId to be non-null, which holds whenever data loaded. It assigns value
     * rather than posting, so it must run on the main thread as LiveData requires.
     */
    val favouriteToggleListener: (Boolean) -> Unit = { isFavourite ->
        favouriteHeartUseCase.trackClick(AnalyticsScreen.SkiDetails)
        createFavouriteEvents.value =
            favouriteHeartUseCase.createMode(
                isFavourite,
                launchArgs.skiReportId!!
            )
    }
    /**
     * Tracks the click first, then routes each ContentBoxType subtype to its own event stream;
     * postValue lets this run from any thread.
     */
    val contentBoxClickListener: (ContentBoxType) -> Unit = { typedContentBox ->
        contentBoxUseCase.trackClick(AnalyticsScreen.SkiDetails, typedContentBox)
        when (typedContentBox) {
            is ContentBoxType.InternalFunctionality -> navigationEvents.postValue(typedContentBox.screen)
            is ContentBoxType.InternalWebPage -> internalWebPageEvents.postValue(typedContentBox)
            is ContentBoxType.External -> externalUrlEvents.postValue(typedContentBox.externalUrl)
        }.exhaustive
    }
    /**
     * Tracking runs in the shared scope, so it is cancelled if the screen pauses before it
     * completes.
     */
    val onContentBoxViewListener: (ContentBoxType) -> Unit = { type ->
        scope.launch {
            contentBoxUseCase.trackView(AnalyticsScreen.SkiDetails, type)
        }
    }
    val onSkiSponsorViewListener: (SponsorUI) -> Unit = { sponsor ->
        scope.launch { sponsorUseCase.trackView(sponsor) }
    }
    /**
     * The click is tracked at once, but the link is resolved inside a coroutine and only then
     * emitted as an external URL event.
     */
    val onSkiSponsorClick: (SponsorUI) -> Unit = { sponsor ->
        sponsorUseCase.trackClick(sponsor)
        scope.launch { externalUrlEvents.value = sponsorUseCase.resolveLink(sponsor.link) }
    }

    /**
     * Cleared on pause and refilled on resume; it only ever holds the review refresh timer.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that a pause does not cancel the initial load; it is cleared
     * only on destroy.
     */
    private val loadDisposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getSkiData() {
        // Every request below is keyed by skiReportId, so without it nothing is fetched and the
        // screen gets an Error immediately.
        if (launchArgs.skiReportId == null) {
            val error =
                Throwable("Missing skiReportId for a place: ${launchArgs.placeId}")
            errorReporter.report(error)
            skiDataResource.postValue(ResourceState.Error(error))
            return
        }

        skiDataResource.postValue(ResourceState.Loading())

        val configSingle = networkRepository.config()
        val placeSingle = networkRepository.placeById(launchArgs.skiReportId)
        val skiReportSingle = networkRepository.skiReport(launchArgs.placeId, launchArgs.skiReportId)
        val skiCountSingle = networkRepository.skiPlacesCount()
        val forecastSingle = networkRepository.weatherMountainValley(launchArgs.placeId, launchArgs.skiReportId)
        val categorySingle = networkRepository.reviewOptions(NetworkContract.PlaceCategory.Ski)
        val allReviewsSingle = networkRepository.allReviews(launchArgs.skiReportId, NetworkContract.PlaceCategory.Ski)
        val latestReviewSingle = networkRepository.latestReview(launchArgs.skiReportId, NetworkContract.PlaceCategory.Ski)
        val cachedReviewsSingle =
            reviewRepository.getCachedReviewsForPlace(launchArgs.skiReportId)
        val isFavouriteSingle = loadPlaceFavourite(launchArgs)
        val sponsorsSingle =
            sponsorRepository.sponsors(
                SponsorPlacement.SkiDetails.id
            )
        val typedContentBoxesSingle =
            contentBoxRepository.contentBoxes(ContentBoxPlacement.SkiMiddle)


        // The error callback below handles a failure of this combined stream, so one failed source
        // yields an Error state for the whole screen.
        val combinedSingles =
            SinglesZipper.zipMany(configSingle, placeSingle, skiReportSingle, skiCountSingle,
                forecastSingle, categorySingle, allReviewsSingle, latestReviewSingle,
                cachedReviewsSingle, isFavouriteSingle, sponsorsSingle, typedContentBoxesSingle,
                SkiDataLoader(launchArgs, this)).toObservable()

        // The result is emitted no earlier than 300 ms after loading starts
        val delayObservable = Observable.just(Unit)
            .delay(300, TimeUnit.MILLISECONDS)
        // Each side emits once, so the result arrives at the later of the two: a load taking 120
        // ms is shown at about 300 ms, while one taking 800 ms is shown at 800 ms.
        val observable =
            Observables.combineLatest(combinedSingles, delayObservable) { value, _ -> value }

        // The requests subscribe on the io scheduler and results are delivered on the ui
        // scheduler.
        val disposable = observable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    skiDataResource.postValue(ResourceState.Ready(it))
                },
                {
                    errorReporter.report(it)
                    skiDataResource.postValue(ResourceState.Error(it))
                }
            )
        loadDisposables += disposable
    }

    /**
     * Builds the review section from the API reviews and the locally cached reviews. isOpen is
     * false when open is null, and the overview is enabled only when features, reviews and ski are
     * all present and ski is true.
     */
    private fun createReviewUI(
        skiWeather: SkiWeather,
        skiReportId: String,
        cachedReviews: List<Review>,
        latestApiReview: Review?,
        apiReviews: List<Review>,
        config: Config
    ): SkiReviewUI {
        val isOpen = skiWeather.open == true
        val placeCategory = NetworkContract.PlaceCategory.Ski
        val canAddReview = reviewRepository.canAddReview(placeCategory)
        val minutesToEnable = reviewRepository.getMinutesToEnable(placeCategory)
        // Only the first cached review is weighed against the latest API review.
        val moreRecentReview =
            reviewRepository.getMoreRecentReview(cachedReviews.firstOrNull(), latestApiReview)
        val allReviews =
            reviewRepository.getApiAndCacheMergedReviews(apiReviews, cachedReviews)
        val isReviewOverviewEnabled = config.features?.reviews?.ski == true
        return SkiReviewUI(
            isOpen, skiReportId, canAddReview, minutesToEnable,
            moreRecentReview, allReviews, isReviewOverviewEnabled
        )
    }

    /**
     * Runs on every resume, which restarts the timer that the previous pause cleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun trackScreenAndRegisterReviewUpdateTimer() {
        val screenName = launchArgs.placeName
        screenTracker.track(ScreenViewEvent(screenName))
        analyticsRepository.logEvent(ScreenNameEvent(screenName))

        // Refresh the review entries on the UI every second
        startReviewUpdateTimer()
    }

    /**
     * Ticks start at zero, so the first refresh runs immediately. Loading and Error states, and a
     * null value, are filtered out. switchMapSingle drops an unfinished rebuild when the next tick
     * arrives. The API reviews, latest review and config come from the current Ready state and are
     * not refetched. Only the favourite flag and cached reviews are reread. distinctUntilChanged
     * compares SkiData values, so an identical rebuild is not posted again.
     */
    private fun startReviewUpdateTimer() {
        val disposable =
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter { skiDataResource.value != null }
                .map { skiDataResource.value }
                .ofType<ResourceState.Ready<SkiData>>()
                .switchMapSingle { state ->
                    val isFavouriteSingle =
                        loadPlaceFavourite(launchArgs)
                    val cachedReviews =
                        reviewRepository.getCachedReviewsForPlace(state.data.skiReportID)
                    Singles.zip(
                        isFavouriteSingle, cachedReviews
                    ) { isFavourite, reviews ->
                            val data = state.data
                            data.copy(snowInfoUI = data.snowInfoUI.copy(
                                isFavourite = isFavourite
                            ),
                                skiReviewUI = createReviewUI(
                                    data.skiWeather, data.skiReportID, reviews,
                                    data.latestApiReview, data.apiReviews, data.config
                                )
                            )
                        }
                }
                .distinctUntilChanged()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        // An error is only reported and leaves the last Ready state in place, but
                        // it ends this timer stream until the next resume starts a new one.
                        skiDataResource.postValue(
                            ResourceState.Ready(
                                it
                            )
                        )
                    }, { errorReporter.report(it) }
                )
        disposables += disposable
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun clear() {
        // clear rather than dispose keeps the composite usable so the next resume can add a new
        // timer.
        disposables.clear()
        // Cancelling only the children leaves the scope active for listener launches after resume.
        scope.coroutineContext.cancelChildren()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun release() {
        loadDisposables.clear()
        // After this the scope itself is cancelled, so later launches from the listeners do not
        // run.
        scope.coroutineContext.cancel()
    }

    /**
     * Throws on a null skiReportId. getSkiData returns before reaching it in that case, and the
     * timer never gets a Ready state to call it with.
     */
    private fun loadPlaceFavourite(launchArgs: SkiLaunchArgs) =
        cacheRepository.isPlaceFavourite(launchArgs.skiReportId!!)

}
