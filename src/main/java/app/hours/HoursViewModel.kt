/*
 * Builds and maintains the hour-by-hour forecast list as two index-aligned lists, recycler items
 * and their sticky header keys, and publishes snapshots of both through itemsState. setForecast
 * clears the state, restarts the collectors and rebuilds the list: an optional sponsorship row,
 * then day headers with hour, sun-event and calendar sponsor rows, a middle ad after the third
 * day, an inline ad and the footer, and finally a top ad and a fullscreen ad placed by positions
 * computed from the finished list. Ad items report their loading, settings and close events
 * through adUiEvents, which drive impression tracking and the removal of closed ads. Navigation
 * and ad refresh requests go out through uiEvents, and an ads-free signal hides the ads and strips
 * the calendar sponsor rows.
 */
package app.hours

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ad.recycler.AdEvent
import ad.recycler.AdRepository2
import ad.recycler.DayCalendarTracker
import ad.recycler.ItemAd
import app.ads.forced.AdsForcedClosed
import app.analytics.PlaceData
import app.deeplink.DeepLinkResolver
import app.forecast2.ForecastAction
import app.header.StickyHeader
import app.model.HoursData
import app.weather.regular.WeatherRegularStepSunEvent.SunEventType
import app.navigation.Route
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import events.AdEventFlow
import ui.ads.fullscreen.FullscreenAdItems
import items.ItemFooter as Footer
import recycler.AdLoadType
import recycler.RecyclerItem
import app.util2.isValidIndex
import sp.ScreenDimens
import sp.VisibleItemsRange as VisibleRange
import weather.hours.items.ItemCalendarSponsorHours as CalendarSponsorHours
import weather.hours.items.ItemHour as Hour
import weather.hours.items.ItemHourStickyHeader as HourStickyHeaderItem
import weather.hours.items.ItemSponsorship as SponsorshipItem
import weather.hours.items.ItemSunrise as SunriseItem
import weather.hours.items.ItemSunriseSunset as SunriseSunsetItem
import weather.hours.items.ItemSunset as SunsetItem
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpressionUseCase
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.ui.hour.HourActivityLaunchArgs
import se.braleria.weatherapp.ui.hours.HoursUseCase
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.weather.ForecastData
import se.braleria.weatherapp.util.weather.model.HourDetailsData
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class HoursViewModel(
    private val hoursUseCase: HoursUseCase,
    private val impressionTracker: ImpressionTracker,
    internal val errorReporter: ErrorReporter,
    private val adPositionProvider: DayCalendarTracker,
    internal val calendarSponsorUseCase: CalendarSponsorUseCase,
    internal val sponsorUseCase: SponsorUseCase,
    private val adImpressionUseCase: AdImpressionUseCase,
    internal val deepLinksManager: DeepLinkResolver,
    private val adRepository: AdRepository2,
    private val observeAdsFreeUseCase: ObserveAdsFreeUseCase,
    private val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Each of these ad fields holds the ad item last inserted into items for its slot, so hideAds
     * can flag it and look up its index. addMiddleAd stores its item in bottomAdItem, while
     * addInlineAd stores its item in inlineAdItem.
     */
    private var topAdItem: ItemAd? = null
    private var bottomAdItem: ItemAd? = null
    private var inlineAdItem: ItemAd? = null
    private var fullscreenAdItem: FullscreenAdItems? = null
    private var forecastData: ForecastData? = null
    private var screenDimens: ScreenDimens? = null
    /**
     * reset() never touches this field, so a closed-ad state survives later setForecast calls
     * until resetAdState replaces it. Its top, middle and bottom flags make the add methods skip
     * the matching ad slot.
     */
    private var adLoadState = AdsForcedClosed()

    /**
     * Holds the published snapshot as a pair of items and keys at equal indices. It stays null
     * until the first updateItemsState call.
     */
    private val itemsState = MutableStateFlow<Pair<List<RecyclerItem>, List<StickyHeader?>>?>(null)
    internal val uiEvents = AdEventFlow<Any>(viewModelScope)
    private val adUiEvents = AdEventFlow<Any>(viewModelScope)
    /**
     * items and itemKeys are kept in step: itemKeys[i] is the sticky header for items[i], and it
     * is null for the inline ad and the footer. Every insert and removal must touch both lists at
     * the same index.
     */
    private val items = mutableListOf<RecyclerItem>()
    private val itemKeys = mutableListOf<StickyHeader?>()
    /**
     * Filled only by collectImpressionAds. updateImpressionAd replaces entries here but never adds
     * new ones.
     */
    private val impressionAds = mutableListOf<AdImpression>()

    /**
     * Records the click against the current place's start-page route first. A link is opened only
     * when the sponsor has a url, and the deep-link check result is passed along with it.
     */
    private val onCalendarSponsorClick: (CalendarSponsor) -> Unit = { clickedSponsor ->
        calendarSponsorUseCase.trackClick(
            clickedSponsor,
            Route.ForecastStartpage(place),
        )
        clickedSponsor.url?.let { url ->
            val isDeepLink = deepLinksManager.isSupportedLink(url)
            viewModelScope.launch(block = OpenSponsorLink(this, url, isDeepLink))
        }
    }

    private val onCalendarSponsorDisplayed: (CalendarSponsor) -> Unit = { displayedSponsor ->
        viewModelScope.launch(block = TrackSponsorView(this, displayedSponsor))
    }

    /**
     * Asks the view to rebind the item at the given list index.
     */
    private val onScrollToItem: (Int) -> Unit = { index ->
        uiEvents.send(ForecastAction.UpdateAd(index))
    }

    private val onLogoViewed: (SponsorshipUI) -> Unit = { sponsorshipUI ->
        sponsorUseCase.onLocalSponsorLogoView(sponsorshipUI)
    }

    private val onSponsorClick: (SponsorshipUI) -> Unit = { sponsorshipUI ->
        openSponsorLink(sponsorshipUI)
    }

    /**
     * Does nothing when no place is selected. Otherwise it combines the selected place, the
     * optional hour-details sponsor (carrying the place's region) and the clicked datetime into
     * one navigation payload.
     */
    private val onHourClick: (String) -> Unit = { datetime ->
        getCurrentHourDetails()?.let { details ->
            val data = HourDetailsData(
                details.id,
                details.name,
                details.region,
                details.country,
                forecastData?.sponsorData?.hourDetailsSponsor
                    ?.let { sponsor ->
                        SponsorshipUI(
                            sponsor.text,
                            sponsor.title,
                            sponsor.imageUrl,
                            sponsor.link,
                            details.region,
                        )
                    },
                datetime,
            )
            uiEvents.send(ForecastAction.NavigateAction.OpenBrowserCommand(HourActivityLaunchArgs(data)))
        }
    }

    private val visibleRangeFlow: Flow<Pair<List<RecyclerItem>, List<StickyHeader?>>?> = itemsState.asStateFlow()
    private val itemsFlow = uiEvents.flow()

    fun getItemsFlow() = itemsFlow

    fun getVisibleRangeFlow(): Flow<Pair<List<RecyclerItem>, List<StickyHeader?>>?> = visibleRangeFlow

    /**
     * Each emitted range is checked against the live items list itself, not against a copy.
     */
    fun trackVisibleRange(visibleRangeFlow: Flow<VisibleRange>) {
        visibleRangeFlow
            .onEach { visibleRange ->
                impressionTracker.trackImpressionsInRange(visibleRange, items)
            }.launchIn(viewModelScope)
    }

    /**
     * Clears the record of closed ads so that the next rebuild may add every ad slot again.
     */
    fun resetAdState() {
        adLoadState = AdsForcedClosed()
    }

    /**
     * Only the first dimensions are ever kept, so later calls with new sizes do not move ad
     * positions. The order of steps matters: reset cancels every coroutine, so the collectors must
     * be restarted after it, and reset nulls forecastData, so it is assigned only afterwards.
     */
    fun setForecast(forecastData: ForecastData, screenDimens: ScreenDimens) {
        if (this.screenDimens == null) {
            this.screenDimens = screenDimens
        }
        reset()
        startCollectors()
        this.forecastData = forecastData
        rebuildItems(forecastData)
    }

    private fun reset() {
        forecastData = null
        topAdItem = null
        bottomAdItem = null
        inlineAdItem = null
        fullscreenAdItem = null
        items.clear()
        itemKeys.clear()
        impressionAds.clear()
        // This cancels every child coroutine of viewModelScope, including the collectors started
        // by the previous startCollectors call and any pending launches.
        this.viewModelScope.coroutineContext.cancelChildren()
    }

    internal fun getCurrentHourDetails() = forecastData?.placeData?.selectedPlace

    /**
     * Builds a new PlaceData on each access, and it is null when no place is selected.
     */
    internal val place: PlaceData? get() = getCurrentHourDetails()?.let { PlaceData(it.name, it.region, it.country) }

    /**
     * Each ad item present is set to Hide and then rebound by its current index in items. The
     * items stay in the list.
     */
    private fun hideAds() {
        topAdItem?.let { adItem ->
            adItem.bindAction = AdLoadType.Hide
            uiEvents.send(ForecastAction.UpdateAd(items.indexOf(adItem)))
        }

        bottomAdItem?.let { adItem ->
            adItem.bindAction = AdLoadType.Hide
            uiEvents.send(ForecastAction.UpdateAd(items.indexOf(adItem)))
        }

        inlineAdItem?.let { adItem ->
            adItem.bindAction = AdLoadType.Hide
            uiEvents.send(ForecastAction.UpdateAd(items.indexOf(adItem)))
        }

        fullscreenAdItem?.let { adItem ->
            adItem.bindAction = AdLoadType.Hide
            uiEvents.send(ForecastAction.UpdateAd(items.indexOf(adItem)))
        }
    }

    /**
     * Selects rows by their layout resource. Each index is looked up again by identity after the
     * previous removal, because every removal shifts the later items down. For example, with
     * sponsor rows at 4 and 9, removing the row at 4 moves the other one to 8. A new snapshot is
     * published only when at least one row was removed.
     */
    private fun removeCalendarSponsorItems() {
        val calendarItems = items.filter { it.layoutRes == R.layout.item_calendar_sponsor_hours }
        if (calendarItems.isNotEmpty()) {
            for (item in calendarItems) {
                val index = items.indexOfFirst { it === item }
                items.removeAt(index)
                if (itemKeys.isValidIndex(index)) itemKeys.removeAt(index)
            }
            updateItemsState()
        }
    }

    /**
     * closeClickedAd returns a new state built from the banner data and the closed ad, and that
     * state replaces the old one.
     */
    private fun updateAdsForcedState(ad: AdImpression) {
        adLoadState = adLoadState.closeClickedAd(forecastData?.bannerData, ad)
    }

    /**
     * Loading started, loading finished and impression-data updates each replace the stored
     * impression and then re-send every stored impression. Only loading finished also pokes the
     * viewability tracker.
     */
    private fun startCollectors() {
        adUiEvents
            .flow
            .onEach { event ->
                when (event) {
                    is AdEvent.LoadingStarted -> {
                        updateImpressionAd(event.adImpressionData)
                        trackAdImpressions()
                    }
                    is AdEvent.LoadingFinished -> {
                        updateImpressionAd(event.adImpressionData)
                        trackAdImpressions()
                        uiEvents.send(ForecastAction.PokeViewabilityTracker)
                    }
                    is AdEvent.SettingsClicked -> uiEvents.send(ForecastAction.ShowAdSettings(event.creativeId))
                    is AdEvent.CloseAdClicked -> onAdClosed(event.adImpressionData)
                    is AdEvent.UpdateAdImpressionData -> {
                        updateImpressionAd(event.adImpressionData)
                        trackAdImpressions()
                    }
                }
            }
            .launchIn(viewModelScope)

        // Runs on every emission. When ads-free is true, the ad items are hidden in place, while
        // the calendar sponsor rows are removed outright. An error is reported through catch,
        // which also ends this collection.
        observeAdsFreeUseCase
            .execute()
            .onEach { state ->
                if (state.isAdsFree) {
                    hideAds()
                    removeCalendarSponsorItems()
                }
            }.catch { errorReporter.report(it) }
            .launchIn(viewModelScope)
    }

    /**
     * The closed state is recorded first, so that later rebuilds skip the slot. Then the nearest
     * ad item is dropped, and only then are any follow-up launch args fetched.
     */
    private fun onAdClosed(ad: AdImpression) {
        updateAdsForcedState(ad)
        removeAdNearest(ad.adPosition)
        launchAdCloseArgs()
    }

    /**
     * A failure is reported and treated as no args, and nothing is sent when there are no args.
     */
    private fun launchAdCloseArgs() {
        viewModelScope.launch {
            val args =
                try {
                    getLaunchArgsOnAdClose
                        .execute()
                        .args
                } catch (e: Exception) {
                    errorReporter.report(e)
                    null
                }

            if (args != null) {
                uiEvents.send(ForecastAction.NavigateAction.OpenBrowserCommand(args))
            }
        }
    }

    // Removes the ad item closest to the given position, together with its sticky header key.
    private fun removeAdNearest(adIndex: Int): Boolean {
        // Only plain ad items and fullscreen ad items are candidates. For example, with ads at
        // indices 3 and 20 and adIndex 10, the distances are 7 and 10, so index 3 is removed. On a
        // tie, minByOrNull keeps the earlier index.
        val adIndices =
            items.indices
                .filter { items[it] is ItemAd || items[it] is FullscreenAdItems }
                .map { it }

        val closestIndex =
            adIndices.minByOrNull {
                kotlin.math.abs(adIndex - it)
            }

        if (closestIndex != null) {
            // A removal only happens when the index is valid in both lists, which keeps items and
            // itemKeys aligned. If no ad is found, the method returns false and publishes nothing.
            if (items.isValidIndex(closestIndex) && itemKeys.isValidIndex(closestIndex)) {
                try {
                    items.removeAt(closestIndex)
                } catch (_: Exception) {
                }
                try {
                    itemKeys.removeAt(closestIndex)
                } catch (_: Exception) {
                }
                updateItemsState()
                return true
            }
        }
        return false
    }

    private fun trackAdImpressions() {
        // A snapshot is taken here, so the IO coroutine iterates a copy while impressionAds may
        // still change. A failure for one ad is reported and the loop goes on to the next.
        val ads = impressionAds.toList()
        viewModelScope.launch(dispatcherProvider.io) {
            ads.forEach { ad ->
                runCatching {
                    adImpressionUseCase.trackAdImpression("forecast hours", ad)
                }.onFailure { errorReporter.report(it) }
            }
        }
    }

    /**
     * The click is recorded first. The sponsor link is then formatted into a click URL, and that
     * URL is opened.
     */
    private fun openSponsorLink(sponsor: SponsorshipUI) {
        viewModelScope.launch {
            sponsorUseCase.onLocalSponsorClick(sponsor)
            val openLinkUrl = sponsorUseCase.getFormattedClickUrl(sponsor.sponsorLink)
            uiEvents.send(ForecastAction.NavigateAction.OpenBrowserCommand(BrowserLaunchArgs(openLinkUrl)))
        }
    }

    // Replaces the stored impression that has the same id as the updated one.
    private fun updateImpressionAd(ad: AdImpression) {
        // Matching is by placementName, and only the first match is replaced. With no match the
        // index is -1, so the update is dropped.
        val index = impressionAds.indexOfFirst { it.placementName == ad.placementName }
        if (impressionAds.isValidIndex(index)) {
            impressionAds[index] = ad
        }
    }

    /**
     * The order sets the layout. The top and fullscreen ads are added last, because their
     * positions are computed from the complete list, and a single snapshot is published at the
     * end.
     */
    private fun rebuildItems(data: ForecastData) {
        val hoursData = hoursUseCase.getHoursData(data)
        collectImpressionAds(hoursData)
        addSponsorship(hoursData)
        addHours(hoursData)
        addInlineAd(hoursData)
        addFooter(hoursData)
        addAds(hoursData)
        updateItemsState()
    }

    /**
     * New lists are copied here, so later in-place edits do not change a snapshot that has already
     * been published.
     */
    private fun updateItemsState() {
        itemsState.value = items.toList() to itemKeys.toList()
    }

    private fun collectImpressionAds(hoursData: HoursData) {
        hoursData.topAdData?.adImpressionData?.let {
            impressionAds.add(it)
        }
        hoursData.fullscreenAd?.adImpressionData?.let {
            impressionAds.add(it)
        }
        hoursData.middleAdData?.adImpressionData?.let {
            impressionAds.add(it)
        }
        hoursData.bottomAdData?.adImpressionData?.let {
            impressionAds.add(it)
        }
    }

    /**
     * The sponsorship row goes at index 0. Its key is the first day's header date, or null when
     * there are no days.
     */
    private fun addSponsorship(hoursData: HoursData) {
        val sponsorship = hoursData.hourLocalSponsorshipUI ?: return
        items.add(0, SponsorshipItem(sponsorship, onLogoViewed, onSponsorClick))
        itemKeys.add(0, hoursData.hoursInDays.firstOrNull()?.hoursHeaderDate?.let { StickyHeader(it) })
    }

    /**
     * Within each hour, calendar sponsor rows come before that hour's row, with one row for each
     * matching sponsor, and none at all while ads-free. The hour itself becomes exactly one
     * sunrise, sunset, sunrise-sunset or plain hour row, keyed by the day's date.
     */
    private fun addHours(hoursData: HoursData) {
        hoursData
            .hoursInDays
            .forEachIndexed { index, day ->
                val date = day.hoursHeaderDate
                items.add(HourStickyHeaderItem(date, 2))
                itemKeys.add(StickyHeader(date))
                day.hoursData.forEach { hour ->
                    val hourDate = calendarSponsorUseCase.date(hour.time)
                    hoursData.calendarSponsors.forEach { sponsor ->
                        val hourMatchesSponsor = calendarSponsorUseCase.isHourDate(sponsor, hourDate)
                        if (hourMatchesSponsor && !adRepository.isAdsFree().value) {
                            items.add(
                                CalendarSponsorHours(sponsor, onCalendarSponsorClick, onCalendarSponsorDisplayed, onScrollToItem),
                            )
                            itemKeys.add(StickyHeader(date))
                        }
                    }
                    when {
                        hour.sunEventType == SunEventType.Sunrise.name -> {
                            items.add(SunriseItem(day.sunriseSunsetData.sunriseHourMinutesDate, hour.sunEventLabel))
                        }

                        hour.sunEventType == SunEventType.Sunset.name -> {
                            items.add(SunsetItem(day.sunriseSunsetData.sunsetHourMinutesDate, hour.sunEventLabel))
                        }

                        hour.sunEventType == SunEventType.SunriseSunset.name ->
                            items.add(
                                SunriseSunsetItem(day.sunriseSunsetData.sunriseHourMinutesDate, day.sunriseSunsetData.sunsetHourMinutesDate, hour.sunEventLabel),
                            )

                        else -> {
                            items.add(Hour(hour, onHourClick))
                        }
                    }
                    itemKeys.add(StickyHeader(date))
                }
                // The middle ad follows the third day's hours only when there are more than three
                // days. For example, five days put it before the fourth header, while exactly
                // three days add none.
                if (index == 2 && hoursData.hoursInDays.size > 3) {
                    addMiddleAd(hoursData, date)
                }
            }
    }

    /**
     * This slot is filled from bottomAdData and is skipped while ads-free or when the bottom flag
     * is set.
     */
    private fun addInlineAd(hoursData: HoursData) {
        if (adRepository.isAdsFree().value || adLoadState.bottom) return
        hoursData.bottomAdData?.let { adData ->
            inlineAdItem = ItemAd(adData, adUiEvents, AdLoadType.Load)
            items.add(inlineAdItem!!)
            itemKeys.add(null)
        }
    }

    private fun addFooter(hoursData: HoursData) {
        items.add(Footer(hoursData.footerText))
        itemKeys.add(null)
    }

    /**
     * Nothing is added before screen dimensions are known or while ads-free. Each ad is added only
     * when its field is still null.
     */
    private fun addAds(hoursData: HoursData) {
        if (!adRepository.isAdsFree().value) {
            screenDimens?.let { dimens ->
                if (topAdItem == null) {
                    addTopAd(hoursData, dimens)
                }
                if (fullscreenAdItem == null) {
                    addFullscreenAdItem(hoursData, dimens)
                }
            }
        }
    }

    /**
     * This slot is filled from middleAdData, is skipped while ads-free or when the middle flag is
     * set, and takes the key of the day it follows.
     */
    private fun addMiddleAd(
        hoursData: HoursData,
        date: String?,
    ) {
        if (adRepository.isAdsFree().value || adLoadState.middle) return
        hoursData.middleAdData?.let { adData ->
            bottomAdItem = ItemAd(adData, adUiEvents, AdLoadType.Load)
            items.add(bottomAdItem!!)
            itemKeys.add(StickyHeader(date))
        }
    }

    private fun addTopAd(hoursData: HoursData, screenDimens: ScreenDimens) {
        if (adRepository.isAdsFree().value) return
        if (!adLoadState.top) {
            hoursData.topAdData?.let { adData ->
                uiEvents.send(ForecastAction.ScreenDimensAction(screenDimens.height))
                val topAdPosition = adPositionProvider.getHoursTopAdPosition(items, screenDimens)
                topAdItem =
                    ItemAd(
                        adData,
                        adUiEvents,
                        AdLoadType.Load,
                    )
                // The ad is inserted only at an existing index, never appended at the end. Its key
                // copies the key of the item it pushes down, which keeps it under the same header.
                if (items.isValidIndex(topAdPosition)) {
                    items.add(topAdPosition, topAdItem!!)
                    if (itemKeys.isValidIndex(topAdPosition)) {
                        itemKeys.add(topAdPosition, itemKeys[topAdPosition])
                    }
                }
            }
        }
    }

    private fun addFullscreenAdItem(
        hoursData: HoursData,
        screenDimens: ScreenDimens,
    ) {
        if (adRepository.isAdsFree().value) return
        hoursData.fullscreenAd?.let { fullscreenAd ->
            try {
                // Any exception from computing the position or inserting at it is reported, and
                // that ad is simply left out.
                val fullscreenAdPosition = adPositionProvider.getHoursFullscreenAdPosition(items, screenDimens)
                fullscreenAdItem = FullscreenAdItems(fullscreenAd, adUiEvents, AdLoadType.Load)
                items.add(fullscreenAdPosition, fullscreenAdItem!!)
                itemKeys.add(fullscreenAdPosition, itemKeys[fullscreenAdPosition])
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }
}
