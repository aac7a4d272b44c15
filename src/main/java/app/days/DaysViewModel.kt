/*
 * Builds the item list for a multi-day forecast screen and keeps it current as ads, sponsors and
 * ads-free state change. setForecast clears earlier state and calls loadDays, which gets the day
 * data from DaysUseCase, appends the rows in display order, inserts a banner ad and publishes the
 * result. The working list `items` is changed in place, and emitItems copies it into itemsState,
 * so collectors only ever see snapshots. observeEvents starts coroutines for ad events and
 * ads-free changes; these hide ads, remove sponsor or ad rows and publish again. Navigation and
 * ad-update requests reach the UI through eventChannel.
 */
package app.days

import ad.recycler.AdData
import ad.recycler.AdEvent
import ad.recycler.AdRepository2 as AdRepository
import ad.recycler.DayCalendarTracker
import ad.recycler.ItemAd
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.appnexus.opensdk.NativeAdResponse
import ad.contentdisplay.ItemAdContentDisplay as ContentDisplayAdItem
import app.deeplink.DeepLinkResolver
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import app.util2.isValidIndex
import events.AdEventFlow
import app.forecast2.ForecastAction
import forecast.PushAction
import items.ItemBrandmetricsQuestionnaire as BrandmetricsQuestionnaireItem
import items.ItemCalendarSponsorDays as CalendarSponsorDaysItem
import items.ItemDay as DayItem
import items.ItemFooter as Footer
import items.ItemSeasonWeather as PlaceItem
import app.analytics.PlaceData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.model.DaysDataUI
import app.navigation.Route
import analytics.Screen
import app.navigation.UiEvent
import app.push.ui.ItemPushActivation as PushActivationItem
import app.push.ui.ItemPushChange as PushChangeItem
import app.push.ui.PushUi
import recycler.AdLoadType
import recycler.DividerItem
import recycler.DividerItem.DividerType
import recycler.RecyclerItem
import sp.ScreenDimens
import sp.VisibleItemsRange as VisibleRange
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.ui.ads.contentdisplay.ContentDisplayUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.ads.impression.AdImpressionUseCase
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.days.DaysUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.travel.detail.TravelDetailLaunchArgs
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.weather.ForecastData

class DaysViewModel(
    private val daysUseCase: DaysUseCase,
    private val impressionTracker: ImpressionTracker,
    private val timeInspector: TimeInspector,
    private val adRepository: AdRepository,
    private val adPositionProvider: DayCalendarTracker,
    private val errorReporter: ErrorReporter,
    contentBoxUseCase: ContentBoxUseCase,
    private val contentDisplayUseCase: ContentDisplayUseCase,
    internal val calendarSponsorUseCase: CalendarSponsorUseCase,
    internal val sponsorUseCase: SponsorUseCase,
    private val adImpressionUseCase: AdImpressionUseCase,
    internal val deepLinksManager: DeepLinkResolver,
    private val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    private val analyticsRepository: AnalyticsRepository,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Starts as null so that itemsFlow, which filters nulls, emits nothing until the first
     * emitItems call.
     */
    private val itemsState = MutableStateFlow<List<RecyclerItem>?>(null)
    /**
     * Carries UI actions such as navigation, ad rebinds and retry requests to the screen, using
     * both send and post.
     */
    internal val eventChannel: AdEventFlow<Any> = AdEventFlow(viewModelScope)
    /**
     * Given to each ItemAd so the ad can report its events; observeEvents collects them.
     */
    private val adEvents: AdEventFlow<Any> = AdEventFlow(viewModelScope)
    private val itemsFlow = itemsState.filterNotNull()
    private val eventFlow = eventChannel.flow

    /**
     * The working list is changed in place by every add and remove step, and impression tracking
     * reads it directly rather than a snapshot.
     */
    private val items: MutableList<RecyclerItem> = mutableListOf()

    private var forecastData: ForecastData? = null
    /**
     * The impression that trackAdImpressionAsync reports. Ad events overwrite it, and loadDays
     * seeds it from the banner data.
     */
    private var currentAd: AdImpression? = null
    private var contentDisplayAdItem: ContentDisplayAdItem? = null
    private var loadingItem: BrandmetricsQuestionnaireItem? = null
    private var adShown: Boolean = false
    private var screenDimens: ScreenDimens? = null
    private var bannerAdItem: ItemAd? = null
    private var visibleRangeJob: Job? = null


    private val onSponsorClick: (CalendarSponsor) -> Unit = { sponsor ->
        onSponsorClicked(sponsor)
    }
    private val onSponsorDisplayed: (CalendarSponsor) -> Unit = { sponsor ->
        onSponsorDisplayed(sponsor)
    }
    /**
     * Despite its name, this callback only posts UpdateAd for the index and removes nothing from
     * items.
     */
    private val onItemRemoveRequested: (Int) -> Unit = { index ->
        requestItemRemoval(index)
    }

    /**
     * Content boxes are built with this handler. Their launches go through dispatchLaunchArgs,
     * their screen route comes from buildAdTargets, and their tracking requests go to
     * onItemRemoveRequested.
     */
    private val contentBoxHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        screen = Screen.ForecastDays(),
        scope = viewModelScope,
        launchCallback = ::dispatchLaunchArgs,
        contentBoxUseCase = contentBoxUseCase,
        onShouldTrackCallback = onItemRemoveRequested,
        onScreenViewProvider = ::buildAdTargets
    )

    private val onRetry: () -> Unit = {
        requestRetry()
    }

    private val onPlaceSelected: (String) -> Unit = { placeId ->
        onPlaceSelectedHandler(placeId)
    }

    fun getEventFlow() = eventFlow

    fun getItemsFlow() = itemsFlow

    fun clear() = resetItems()

    fun resetAdShown() {
        adShown = false
    }

    /**
     * The dimens are stored only on the first call and later values are ignored. The reset must
     * come before forecastData is assigned, because resetItems sets it back to null.
     */
    fun setForecast(forecastData: ForecastData, screenDimens: ScreenDimens) {
        if (this.screenDimens == null) this.screenDimens = screenDimens
        resetItems()
        this.forecastData = forecastData
        loadDays(forecastData)
    }

    fun trackForecastClick() {
        analyticsRepository.trackEvent(UiEvent.ExpandDayDetails(analyticsPlace()))
    }

    /**
     * Runs the visible range against the live list on every emission. resetItems spares this job,
     * so impression tracking survives forecast reloads.
     */
    fun observeVisibleRange(visibleRangeFlow: Flow<VisibleRange>) {
        visibleRangeJob = viewModelScope.launch {
            visibleRangeFlow.collect { visibleRange ->
                impressionTracker.trackImpressionsInRange(visibleRange, items)
            }
        }
    }

    /**
     * Returns without adding anything when ads are off, when no dimens or forecast are set, or
     * when the use case gives no banner data. It must run after the other rows are added, because
     * the tracker picks the position from the full list.
     */
    private fun addBannerAd() {
        if (adRepository.isAdsFree().value) return
        val screenDimens = screenDimens ?: return
        val bannerAdData =  daysUseCase.getBannerAdData(
            forecastData ?: return,
        ) ?: return
        val daysTopItemAdPosition = adPositionProvider.getDaysTopAdPosition(items, screenDimens)

        bannerAdItem = ItemAd(
            bannerAdData,
            adEvents,
            AdLoadType.Load,
        ).also {
            items.add(daysTopItemAdPosition, it)
        }

        // Example: with the ad at 5, index 6 is checked and removed first, then index 4. Removing
        // the next divider first keeps previousIndex pointing at the row before the ad; removing
        // index 4 first would shift the ad to 4, and index 6 would then skip the row that follows
        // it.
        removeAdjacentWeekDividers(daysTopItemAdPosition)
    }

    /**
     * Kept in loadingItem so hideAllAds can find this row later.
     */
    private fun addLoadingItem() {
        loadingItem = BrandmetricsQuestionnaireItem(AdLoadType.Load)
        items.add(requireNotNull(loadingItem))
    }

    /**
     * Example: two boxes give divider, box, divider, box, divider. An empty list adds nothing.
     */
    private fun addContentBoxItems(contentBoxItems: List<ContentBoxUI>) {
        contentBoxItems.forEachIndexed { index, contentBoxUI ->
            if (index == 0) {
                items.add(DividerItem(DividerType.SOLID_16))
            }
            items.add(contentBoxUI.toRecyclerItem(contentBoxHandler))
            items.add(DividerItem(DividerType.SOLID_16))
        }
    }

    /**
     * The request runs in a coroutine, so the ad and its dividers go at the end of the list as it
     * stands when the response arrives, and emitItems publishes them.
     */
    private fun loadContentDisplayAd(adData: AdData?) {
        adData ?: return
        viewModelScope.launch {
            try {
                val adResponse: NativeAdResponse? = adRepository.requestContentDisplayAd(adData)
                adResponse?.let { contentDisplayAd ->
                    try {
                        val data = contentDisplayUseCase.getContentDisplayAdData(contentDisplayAd)
                        contentDisplayAdItem = ContentDisplayAdItem(data, AdLoadType.Load)

                        // Only add a leading divider when the list does not already end with one
                        val lastIndex = items.lastIndex
                        // On an empty list both values are -1, so no leading divider is added.
                        // With 10 items and a divider at index 9 they match and the divider is
                        // skipped.
                        val lastDividerIndex = items.indexOfLast { it.layoutRes == DividerType.SOLID_16.viewType }

                        if (lastIndex != lastDividerIndex) {
                            items.add(DividerItem(DividerType.SOLID_16))
                        }

                        items.add(requireNotNull(contentDisplayAdItem))
                        items.add(DividerItem(DividerType.SOLID_16))

                        emitItems()
                    } catch (e: Exception) {
                        errorReporter.report(e)
                    }
                }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    /**
     * For each day, the sponsor rows whose date matches that day come before the day row and are
     * left out while ads-free is active. A divider follows each Sunday row, which marks the week
     * breaks.
     */
    private fun addDayItems(daysData: DaysDataUI) {
        daysData.dayDataList.forEachIndexed { index, simpleDayDataUI ->
            val date = calendarSponsorUseCase.date(simpleDayDataUI.datetime)
            val sponsors: List<CalendarSponsor> = daysData.calendarSponsors

            sponsors.forEach {
                if (calendarSponsorUseCase.isDayDate(calendarSponsor = it, time = date)) {
                    if (!adRepository.isAdsFree().value) {
                        items.add(
                            CalendarSponsorDaysItem(
                                calendarSponsor = it,
                                onClick = onSponsorClick,
                                onView = onSponsorDisplayed,
                                onShouldTrackItemView = onItemRemoveRequested
                            )
                        )
                    }
                }
            }

            // The lookup uses the index being iterated on the same list, so it always finds the
            // current day. The row carries the selected place's fields, which are null before a
            // forecast is set, plus the day index.
            daysData.dayDataList.getOrNull(index)?.let {
                items.add(
                    DayItem(
                        it.datetime,
                        it.forecastDay,
                        forecastData?.placeData?.selectedPlace?.id,
                        forecastData?.placeData?.selectedPlace?.name,
                        forecastData?.placeData?.selectedPlace?.region,
                        forecastData?.placeData?.selectedPlace?.country,
                        index
                    )
                )

                if (timeInspector.isSunday(simpleDayDataUI.datetime)) {
                    items.add(DividerItem(DividerType.SOLID_16))
                }
            }
        }
    }

    /**
     * Restores a week break after a removal. If the row now just before `index` is a Sunday day, a
     * divider goes back at `index`. Example: removing an ad at 5 when row 4 is a Sunday puts a
     * divider at 5.
     */
    private fun insertSundayDivider(index: Int) {
        val itemAtPreviousIndex = (items.getOrNull(index - 1) as? DayItem)

        itemAtPreviousIndex?.datetime?.run {
            if (timeInspector.isSunday(this)) {
                items.add(index, DividerItem(DividerType.SOLID_16))
            }
        }
    }

    private fun addMessageItem(message: String) {
        // Inserting at items.size appends the footer.
        items.add(
            items.size, Footer(message)
        )
    }

    private fun addTravelItem(pushUi: PushUi?) {
        pushUi ?: return
        // Activation rows get the retry callback and change rows get the place-selection callback.
        val item = when (pushUi) {
            is PushUi.PushActivationUI ->
                PushActivationItem(pushUi, onRetry)

            is PushUi.PushChangeUI ->
                PushChangeItem(pushUi, onPlaceSelected)
        }

        items.add(item)
    }

    private fun addPlaceItem(place: TravelPlace?) {
        place ?: return
        items.add(
            PlaceItem(
                travelPlace = place,
                onClickListener = SeasonWeatherClickRef(this)
            )
        )
    }

    /**
     * Cancels every child coroutine of the view model except visibleRangeJob, which stops event
     * observers, ad requests and tracking jobs from the previous load. adShown and screenDimens
     * are kept.
     */
    private fun resetItems() {
        forecastData = null
        currentAd = null
        bannerAdItem = null
        contentDisplayAdItem = null
        loadingItem = null
        items.clear()
        viewModelScope.coroutineContext[Job]?.children?.forEach { child ->
            if (child != visibleRangeJob) child.cancel()
        }
    }

    private fun dispatchLaunchArgs(launchArgs: LaunchArgs) {
        eventChannel.send(ForecastAction.NavigateAction.OpenBrowserCommand(launchArgs))
    }

    /**
     * Before a forecast is set, the route carries a null place.
     */
    private fun buildAdTargets():Route{
        return  Route.ForecastStartpage(analyticsPlace())
    }

    /**
     * Null when there is no forecast or no selected place.
     */
    private fun analyticsPlace() =
        forecastData?.placeData?.selectedPlace?.let { PlaceData(it.name, it.region, it.country) }

    private fun removeAdjacentWeekDividers(adItemPosition: Int) {
        val previousIndex = adItemPosition - 1
        val nextIndex = adItemPosition + 1

        if (adPositionProvider.isItemAtPositionWeekDivider(items, nextIndex)) {
            items.removeAt(nextIndex)
        }

        if (adPositionProvider.isItemAtPositionWeekDivider(items, previousIndex)) {
            items.removeAt(previousIndex)
        }
    }

    /**
     * The ad rows stay in items. Only their bind action changes, and UpdateAd asks the screen to
     * rebind each row at its current index. indexOf gives -1 for a row that is no longer in the
     * list.
     */
    private fun hideAllAds() {
        bannerAdItem?.let {
            it.bindAction = AdLoadType.Hide
            eventChannel.post(ForecastAction.UpdateAd(items.indexOf(it)))
        }
        contentDisplayAdItem?.let {
            it.bindAction = AdLoadType.Hide
            eventChannel.post(ForecastAction.UpdateAd(items.indexOf(it)))
        }
        loadingItem?.let {
            it.bindAction = AdLoadType.Hide
            eventChannel.post(ForecastAction.UpdateAd(items.indexOf(it)))
        }
    }

    private fun removeCalendarSponsorItems() {
        // Matches rows by layout resource. A new list is published only if something was removed.
        val sponsorItems = items.filter { it.layoutRes == R.layout.item_calendar_sponsor_days }
        if (sponsorItems.isNotEmpty()) {
            sponsorItems.forEach { items.remove(it) }
            emitItems()
        }
    }

    /**
     * Reads currentAd when the coroutine runs on the io dispatcher, so it reports the latest value
     * at that moment. It does nothing if the value is null, and failures are reported, not thrown.
     */
    private fun trackAdImpressionAsync() {
        viewModelScope.launch(dispatcherProvider.io) {
            val adImpression = currentAd ?: return@launch
            runCatching {
                adImpressionUseCase.trackAdImpression(
                    screenName = "forecast days",
                    adImpression = adImpression,
                )
            }.onFailure {
                errorReporter.report(it)
            }
        }
    }

    /**
     * Called on every loadDays. The collectors from the previous load have already been cancelled
     * by resetItems, so only one set runs at a time.
     */
    private fun observeEvents() {
        viewModelScope.launch {
            adEvents.flow.collect {
                when (val event = it as AdEvent) {
                    is AdEvent.LoadingStarted -> {
                        currentAd = event.adImpressionData
                        trackAdImpressionAsync()
                    }

                    is AdEvent.LoadingFinished -> {
                        val adImpression = event.adImpressionData
                        currentAd = adImpression
                        // A collapsible ad at a valid position has its row removed, and
                        // insertSundayDivider then restores any week divider the banner displaced.
                        if (adImpression.isCollapsable() &&
                            items.isValidIndex(adImpression.adPosition)
                        ) {
                            removeItemAt(adImpression.adPosition)
                        }
                        trackAdImpressionAsync()
                        eventChannel.post(ForecastAction.PokeViewabilityTracker)
                    }

                    is AdEvent.SettingsClicked -> {
                        eventChannel.post(ForecastAction.ShowAdSettings(event.creativeId))
                    }

                    is AdEvent.CloseAdClicked -> {
                        onAdImpression(event.adImpressionData)
                    }

                    is AdEvent.UpdateAdImpressionData -> {
                        currentAd = event.adImpressionData
                        trackAdImpressionAsync()
                    }
                }
            }
        }
        viewModelScope.launch {
            // When ads-free turns on, the ad rows are hidden and the calendar sponsor rows are
            // removed and published.
            adRepository.isAdsFree().collect {
                if (it) {
                    hideAllAds()
                    removeCalendarSponsorItems()
                }
            }
        }
    }

    /**
     * Runs when an ad's close button is clicked. It marks an ad as shown, removes the ad's row,
     * then asks for launch args to open.
     */
    private fun onAdImpression(adImpression: AdImpression) {
        adShown = true
        removeItemAt(adImpression.adPosition)
        handleAdClose()
    }

    /**
     * The click is tracked against the start page route with no place. A URL, when present, is
     * opened in a coroutine together with the result of the deep-link support check.
     */
    private fun onSponsorClicked(clickedSponsor: CalendarSponsor) {
        calendarSponsorUseCase.trackClick(
            calendarSponsor = clickedSponsor,
            connectedScreen = Route.ForecastStartpage(null),
        )
        clickedSponsor.url?.let { url ->
            val isSupportedDeepLink = deepLinksManager.isSupportedLink(url)
            viewModelScope.launch(
                block = OpenSponsorUrlContinuation(this, url, isSupportedDeepLink)
            )
        }
    }

    private fun onSponsorDisplayed(displayedSponsor: CalendarSponsor) {
        viewModelScope.launch(
            block = TrackSponsorViewContinuation(this, displayedSponsor)
        )
    }

    private fun requestRetry() {
        eventChannel.send(PushAction.RetryAction)
    }

    private fun onPlaceSelectedHandler(placeId: String) {
        eventChannel.send(PushAction.PlaceSelectedAction(placeId))
    }

    /**
     * Region is null, and the country is the first country of the place's continent. After
     * navigation is sent, the click is tracked with the current analytics place.
     */
    internal fun onSeasonWeatherClick(place: TravelPlace) {
        val args = TravelDetailLaunchArgs(
            place = PlaceArgs(
                id = place.id,
                name = place.name,
                region = null,
                country = place.continent.getFirstCountryName(),
                continent = place.continent.name
            ),
            isSeason = true
        )
        eventChannel.send(ForecastAction.NavigateAction.OpenBrowserCommand(args))

        val analyticsPlace = analyticsPlace()
        analyticsRepository.trackEvent(
            UiEvent.SeasonalWeather(
                Route.ForecastStartpage(analyticsPlace),
                analyticsPlace
            )
        )

    }

    private fun requestItemRemoval(index: Int) {
        eventChannel.send(ForecastAction.UpdateAd(index))
    }

    /**
     * If getting the launch args fails, the error is reported and no navigation happens. A null
     * result also skips navigation.
     */
    private fun handleAdClose() {
        viewModelScope.launch {
            val launchArgs = try {
                getLaunchArgsOnAdClose.execute().args
            } catch (e: Exception) {
                errorReporter.report(e)
                null
            }
            launchArgs?.let {
                eventChannel.send(ForecastAction.NavigateAction.OpenBrowserCommand(it))
            }
        }
    }

    /**
     * For an index out of range nothing is removed, but the Sunday check and a new emission still
     * run.
     */
    private fun removeItemAt(index: Int) {
        (items.getOrNull(index))?.let {
            items.remove(it)
        }

        insertSundayDivider(index)
        emitItems()
    }

    /**
     * Copying means later in-place edits to items cannot change a list that has already been
     * emitted.
     */
    private fun emitItems() {
        itemsState.value = items.toList()
    }

    /**
     * The order matters. currentAd is seeded from the banner data and the observers start before
     * any rows exist. Rows are appended in display order, the content display ad is appended
     * asynchronously, and the banner is inserted last, at a position chosen over the full list.
     */
    private fun loadDays(data: ForecastData) {
        val daysData = daysUseCase.getDaysData(
            data.weatherData.weather,
            data.sponsorData.calendarSponsors,
            data.placeData,
            data.bannerData,
            data.contentBoxData.contentBoxesUIDays.filterIsInstance<ContentBoxUI>()
        )
        currentAd = daysData.bannerAdData?.adImpressionData
        observeEvents()
        addDayItems(daysData)
        addPlaceItem(daysData.travelPlace)
        addTravelItem(daysData.pushReminderUI)
        addMessageItem(daysData.footerText)
        addLoadingItem()
        addContentBoxItems(daysData.contentBoxesUI)
        loadContentDisplayAd(daysData.contentDisplayAdData)
        addBannerAd()
        emitItems()
    }
}
