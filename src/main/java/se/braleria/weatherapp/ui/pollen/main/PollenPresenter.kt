/*
 * Drives the pollen detail screen. It loads sponsor, station, config, two content boxes and an ad
 * in parallel, combines them into a ResourceState<PollenUI> published through state, and reacts to
 * pollen, sponsor and content-box taps. The presenter must be registered through observeLifecycle:
 * ON_CREATE then starts loading, ON_RESUME logs the screen, and ON_DESTROY disposes the Rx work
 * and cancels the coroutine scope. Rx work subscribes on the io scheduler and delivers on the ui
 * scheduler, while view tracking and sponsor link resolution run as coroutines in scope. The
 * presenter is handed to PollenCombiner, and ShowStationsAction reaches its analytics and view
 * through that combiner.
 */
package se.braleria.weatherapp.ui.pollen.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.config.SponsorUI
import se.braleria.weatherapp.data.network.contentbox.ContentBoxType
import se.braleria.weatherapp.data.network.pollen.Level
import se.braleria.weatherapp.data.network.pollen.Pollen
import pollen.PollenItem
import se.braleria.weatherapp.ui.pollen.items.PollenLevelItem
import se.braleria.weatherapp.ui.pollen.items.PollenListItem
import se.braleria.weatherapp.ui.pollen.items.PollenMessageItem
import se.braleria.weatherapp.ui.ads.AdUseCase
import se.braleria.weatherapp.ui.pollen.bottomtext.PollenBottomTextUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.domain.contentbox.ContentBoxPlacement
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepository
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.util.exhaustive
import se.braleria.weatherapp.util.scheduler.SchedulerProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.sponsor.SponsorPlacement
import se.braleria.weatherapp.util.sponsor.SponsorRepository
import se.braleria.weatherapp.util.ads.placement.AdPlacement
import se.braleria.weatherapp.util.ads.category.AdCategory
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import se.braleria.weatherapp.util.tracking.screen.ScreenTracker
import app.screen.ScreenId
import se.braleria.weatherapp.util.analytics.fa.AnalyticsScreen
import se.braleria.weatherapp.util.analytics.ga.events.ItemSelectedEvent

class PollenPresenter(
    internal val stationId: String,
    internal val stationName: String,
    internal val fromIndex: Boolean,
    internal val pollenView: PollenView,
    private val networkRepository: NetworkContract.Repository,
    internal val analyticsRepository: AnalyticsRepository,
    private val screenTracker: ScreenTracker,
    private val sponsorRepository: SponsorRepository,
    private val contentBoxRepository: ContentBoxRepository,
    internal val sponsorUseCase: SponsorUseCase,
    private val adUseCase: AdUseCase,
    internal val pollenBottomTextUseCase: PollenBottomTextUseCase,
    internal val contentBoxUseCase: ContentBoxUseCase,
    private val schedulerProvider: SchedulerProvider,
    internal val resourcesProvider: ResourcesProvider,
    internal val errorReporter: ErrorReporter,
    internal val pollenFormatter: PollenFormatter,
    internal val scope: CoroutineScope,
) : PollenContract, LifecycleObserver {
    /**
     * Holds the loading subscription so clear() can drop it on ON_DESTROY.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written only with setValue, which LiveData allows only on the main thread; the Rx chain
     * therefore observes on the ui scheduler before writing here.
     */
    internal val stateLiveData = MutableLiveData<ResourceState<PollenUI>>()
    override val state: LiveData<ResourceState<PollenUI>>
        get() = stateLiveData
    /**
     * Inner-class function objects, so each handler can use the presenter's view, scope and use
     * cases while being passed around as a plain lambda.
     */
    internal val onSponsorClick: (SponsorUI) -> Unit = SponsorClickHandler()
    internal val onSponsorView: (SponsorUI) -> Unit = SponsorViewHandler()
    internal val onContentBoxClick: (ContentBoxType) -> Unit = ContentBoxClickHandler()
    internal val onContentBoxView: (ContentBoxType) -> Unit = ContentBoxViewHandler()
    /**
     * Read by updateDate by tap position; while it is null, every tap shows the date formatted
     * from null.
     */
    internal var pollens: List<Pollen>? = null

    /**
     * Picks the analytics screen from how the user arrived, and content-box tracking uses it for
     * both clicks and views.
     */
    internal fun resolveAnalyticsScreen(): AnalyticsScreen = if (fromIndex) AnalyticsScreen.PollenFromIndex else AnalyticsScreen.PollenFromForecast

    private inner class ContentBoxClickHandler : (ContentBoxType) -> Unit {
        override fun invoke(typedContentBox: ContentBoxType) = handleContentBoxClick(typedContentBox)

        private fun handleContentBoxClick(typedContentBox: ContentBoxType) {
            // The click is tracked synchronously before navigating, unlike view tracking, which is
            // launched in scope.
            contentBoxUseCase.trackClick(resolveAnalyticsScreen(), typedContentBox)
            when (typedContentBox) {
                is ContentBoxType.InternalFunctionality -> pollenView.navigateTo(typedContentBox.screen)
                is ContentBoxType.InternalWebPage -> pollenView.openWebPage(typedContentBox)
                is ContentBoxType.External -> pollenView.openUrl(typedContentBox.externalUrl)
            }.exhaustive
        }
    }

    private inner class ContentBoxViewHandler : (ContentBoxType) -> Unit {
        override fun invoke(type: ContentBoxType) = handleContentBoxView(type)

        private fun handleContentBoxView(type: ContentBoxType) {
            // Launched in scope, so the call stops if clear() has already cancelled the scope.
            scope.launch { contentBoxUseCase.trackView(resolveAnalyticsScreen(), type) }
        }
    }

    private inner class SponsorClickHandler : (SponsorUI) -> Unit {
        override fun invoke(sponsorUI: SponsorUI) = handleSponsorClick(sponsorUI)

        private fun handleSponsorClick(sponsorUI: SponsorUI) {
            sponsorUseCase.trackClick(sponsorUI)
            // resolveLink runs inside the coroutine, so openUrl happens only after it returns, and
            // not at all if the scope is cancelled first; the click itself is tracked right away.
            scope.launch {
                pollenView.openUrl(sponsorUseCase.resolveLink(sponsorUI.link))
            }
        }
    }

    private inner class SponsorViewHandler : (SponsorUI) -> Unit {
        override fun invoke(sponsorUI: SponsorUI) = handleSponsorView(sponsorUI)

        private fun handleSponsorView(sponsorUI: SponsorUI) {
            scope.launch { sponsorUseCase.trackView(sponsorUI) }
        }
    }

    /**
     * Chooses the list item from the levels. For example, [null, null] gives the not-started
     * message, [0, 0] gives the zero message, and [0, 2] or a mixed [null, 0] gives a
     * PollenLevelItem. An empty list satisfies both all() checks, and because the null case is
     * tested first it yields the not-started message.
     */
    internal fun createPollenItem(pollen: Pollen, levels: List<Level>): PollenItem {
        val allLevelsNull = levels.all { it.level == null }
        val allLevelsZero = levels.all { it.level == 0 }
        val name = pollen.name
        // A missing season passes nulls for both bounds to the formatter.
        val validUntil = pollenFormatter.formatSeason(pollen.season?.from, pollen.season?.to)
        // Takes the first map URL whose type equals the pollen's type. Because of the non-null
        // check, a pollen with a null type gets no URL, even if an entry also has a null type.
        val levelMapUrl = pollen.levelMapUrls.firstOrNull { it.type != null && it.type == pollen.type }?.url

        return when {
            allLevelsNull -> {
                PollenMessageItem(name, levelMapUrl, R.string.pollen_message_not_started, validUntil)
            }

            allLevelsZero -> {
                PollenMessageItem(name, levelMapUrl, R.string.pollen_message_zero, validUntil)
            }

            else -> {
                PollenLevelItem(
                    name,
                    levelMapUrl,
                    pollenFormatter.formatLevels(levels),
                    pollenFormatter.formatLevelDates(levels),
                )
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun getStation() {
        stateLiveData.setValue(ResourceState.Loading())
        // The inner Single.zip emits only when all six sources succeed, and any single failure
        // errors the whole load. The outer zip with the 300 ms timer holds the result until the
        // timer has fired, so the loading state lasts at least 300 ms.
        val observable = Observable.zip(
            Single.zip(
                sponsorRepository.getSponsor(SponsorPlacement.PollenDetails.key()),
                networkRepository.pollenStation(stationId),
                networkRepository.config(),
                contentBoxRepository.getContentBox(ContentBoxPlacement.PollenMiddle),
                contentBoxRepository.getContentBox(ContentBoxPlacement.PollenBottom),
                adUseCase.getAd(AdPlacement.PollenDetails, AdCategory.Pollen, null),
                PollenCombiner(this),
            ).toObservable(),
            Observable.just(Unit).delay(300L, TimeUnit.MILLISECONDS),
            StateCombiner<ResourceState<PollenUI>, Unit, ResourceState<PollenUI>>(),
        ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(
            { stateLiveData.setValue(it) },
            {
                // Errors are reported and also published as an Error state, so the screen leaves
                // Loading on failure too.
                errorReporter.report(it)
                stateLiveData.setValue(ResourceState.Error(it))
            },
        )
        // Each ON_CREATE adds another subscription here, and all of them are released together in
        // clear().
        disposables += observable
    }

    // Keeps the loaded state and drops the timer's value.
    private class StateCombiner<T1, T2, R> : BiFunction<T1, T2, R> {
        /**
         * The cast always holds here, because the only instance is created with T1 = R =
         * ResourceState<PollenUI>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun apply(t1: T1, t2: T2): R = (t1 as ResourceState<PollenUI>) as R
    }

    private fun updateDate(index: Int) {
        // Any null along the chain (pollens unset, position out of range, no levels) passes null
        // to formatDate.
        val from = pollens?.getOrNull(index)?.levels?.firstOrNull()?.date
        pollenView.showDate(pollenFormatter.formatDate(from))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clear() {
        // clear() rather than dispose() leaves the container usable if the presenter is reused.
        disposables.clear()
        // Cancels the scope's Job if its context has one, which stops pending tracking and
        // link-resolving coroutines and any later launches in this scope.
        scope.coroutineContext.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun trackScreen() {
        screenTracker.trackScreen(ScreenId.POLLEN)
    }

    /**
     * A null item is ignored entirely: nothing is tracked, no map is shown and the date is not
     * updated.
     */
    override fun onPollenClick(item: PollenListItem?, position: Int) {
        if (item != null) {
            analyticsRepository.trackEvent(ItemSelectedEvent(item.name))
            // The level map opens only when the item has a URL, but the date is updated in both
            // cases.
            item.levelMapUrl()?.let { pollenView.showLevelMap(it) }
            // The adapter position is used directly as an index into pollens, so the list order
            // must match that list.
            updateDate(position)
        }
    }

    class StationMissingException(stationId: String) : RuntimeException("Pollen station missing for id: $stationId")

    /**
     * addObserver brings the presenter up to the owner's current state, so an already-created
     * owner still triggers getStation.
     */
    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }
}
