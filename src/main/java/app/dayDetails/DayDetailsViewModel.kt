/*
 * Builds and publishes the row list for a day-details screen and manages a single in-list ad.
 * bindDayDetails must run first: it stores the day data, starts observing ad and ads-free events,
 * then builds the forecast card, expand toggle, hourly rows with sponsor and sun-event rows, and a
 * footer. As the screen reports its visible range, the code inserts one ad item near that range,
 * switches it to Load once visible, and reacts to its events by tracking impressions, hiding it or
 * stopping ads after a close. Screen state goes out as a StateFlow of list snapshots, and one-off
 * navigation, prompt, survey and refresh signals go out through separate event flows.
 */
package app.dayDetails

import recycler.RecyclerItem
import app.adplacement.AdPlacement
import ad.recycler.AdEvent
import ad.recycler.DayCalendarTracker
import ad.recycler.ItemAd
import app.screen.ScreenId
import app.analytics.PlaceData
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import daydetails.DayDetailsUI
import app.deeplink.DeepLinkResolver
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import events.AdEventFlow
import items.ItemFooter as Footer
import app.forecast.items.ItemDayDetails as DayDetailsItem
import app.forecast.items.ExpandCollapseItem
import app.header.StickyHeader
import weather.hours.items.ItemCalendarSponsorHours as CalendarSponsorHours
import weather.hours.items.ItemHour as Hour
import weather.hours.items.ItemHourStickyHeader as HourStickyHeaderItem
import weather.hours.items.ItemSunrise as SunriseItem
import weather.hours.items.ItemSunriseSunset as SunriseSunsetItem
import weather.hours.items.ItemSunset as SunsetItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import recycler.AdLoadType as BindAction
import recycler.DividerItem
import keyboard.KeyboardHelper
import ad.recycler.AdRepository2
import analytics.Screen
import app.weather.regular.WeatherRegularStepSunEvent.SunEventType
import sp.VisibleItemsRange
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.survey.usecase.ShouldSendSurveyEventUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.ads.impression.AdImpressionUseCase
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.ui.combo.screen.day.ComboDayActivityLaunchArgs
import se.braleria.weatherapp.ui.day.details.DayDetailsUseCase
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig
import se.braleria.weatherapp.util.weather.model.DayDetailsData
import se.braleria.weatherapp.util.weather.model.ForecastDayDetailsUI
import se.braleria.weatherapp.util.weather.model.HourDetailsData
import analytics.AnalyticsEvent
import app.navigation.Route

class DayDetailsViewModel(private val dayDetailsUseCase: DayDetailsUseCase,
                          internal val calendarSponsorUseCase: CalendarSponsorUseCase,
                          internal val sponsorUseCase: SponsorUseCase,
                          private val adImpressionUseCase: AdImpressionUseCase,
                          private val analyticsRepository: AnalyticsRepository2,
                          private val adPositionProvider: DayCalendarTracker,
                          private val screenDimensProvider: KeyboardHelper,
                          private val impressionTracker: ImpressionTracker,
                          internal val deepLinksManager: DeepLinkResolver,
                          private val getItemAdUseCase: GetItemAdUseCase,
                          private val observeAdsFreeUseCase: ObserveAdsFreeUseCase,
                          private val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
                          private val adRepository: AdRepository2,
                          private val shouldSendSurveyEventUseCase: ShouldSendSurveyEventUseCase,
                          private val dispatcherProvider: DispatcherProvider2,
                          private val errorReporter: ErrorReporter2
) : ViewModel() {

    /**
     * Starts with two empty lists and is only ever replaced as a whole by updateUiState, never
     * mutated in place.
     */
    private val uiState = MutableStateFlow(
        DayDetailsUI(
            emptyList(),
            emptyList()
        )
    )
    private val itemsChanged = AdEventFlow<Any>()
    private val itemChanged = AdEventFlow<Int>()
    private val hourDetailsEvent = AdEventFlow<HourDetailsData>()
    internal val launchArgsEvent = AdEventFlow<LaunchArgs>()
    private val adSettingsClick = AdEventFlow<String?>()
    private val comboPromptEvent = AdEventFlow<DayDetailsComboPromptConfig>()
    private val surveyEvent = AdEventFlow<String>()
    /**
     * Unlike the other event flows, this one is given viewModelScope and handed to
     * GetItemAdUseCase, so the ad item reports its events here; observeAdEvents consumes them.
     */
    private val adEvents = AdEventFlow<Any>(viewModelScope)

    /**
     * Set only in bindDayDetails; any public entry point that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dayDetailsData: DayDetailsData
    /**
     * Mutable backing list for the rows; onForecastDayDetails relies on index 0 always being the
     * DayDetailsItem added first in initUiState.
     */
    private val items = mutableListOf<RecyclerItem>()
    private val itemIds = mutableListOf<StickyHeader?>()
    /**
     * The one inserted ad row; null means none has been inserted yet, the ad was closed, or the
     * list was rebuilt.
     */
    private var selectedItem: ItemAd? = null
    private var adLoadJob: Job? = null
    private var adImpression: AdImpression? = null
    private var range: VisibleItemsRange? = null

    // Set once the ad has been closed; no further ad is loaded afterwards
    private var adsFree = false
    /**
     * Passed to shouldShowComboPrompt and set after emitting, so the use case can tell whether the
     * prompt has already been shown.
     */
    private var comboPromptShown = false

    /**
     * Bound function references kept as fields so every row built in initUiState shares the same
     * callback instance.
     */
    private val onHourClick: (String) -> Unit = ::showHourDetails
    private val onSponsorClick: (CalendarSponsor) -> Unit = ::handleSponsorClick
    private val onSponsorDisplayed: (CalendarSponsor) -> Unit = ::trackSponsorDisplayed
    private val onAdPosition: (Int) -> Unit = ::onItemPositionChanged

    val uiState2 = uiState.asStateFlow()
    val itemsChangedEvent = itemsChanged.asSharedFlow()
    val itemChangedEvent = itemChanged.asSharedFlow()
    val hourDetailsEvent2 = hourDetailsEvent.asSharedFlow()
    val launchArgsEvent2 = launchArgsEvent.asSharedFlow()
    val adSettingsClickEvent = adSettingsClick.asSharedFlow()
    val comboPromptEvent2 = comboPromptEvent.asSharedFlow()
    val surveyEvent2 = surveyEvent.asSharedFlow()

    /**
     * The range is stored before loadVisibleAd runs because that method reads this.range rather
     * than its argument.
     */
    fun onVisibleRangeChanged(range: VisibleItemsRange) {
        this.range = range
        loadVisibleAd()
        showComboPromptIfVisible(range)
        impressionTracker.trackImpressionsInRange(range, items)
    }

    /**
     * adsFree is set first so loadVisibleAd stops inserting ads; hideAd still needs selectedItem,
     * so the reference is cleared only afterwards.
     */
    private fun onAdClosed() {
        adsFree = true
        hideAd()
        selectedItem = null
        getLaunchArgsOnAdClose()
    }

    /**
     * The impression is tracked before any collapse, so a collapsible ad is still counted once it
     * is hidden.
     */
    private fun onAdImpression(adImpression: AdImpression) {
        this.adImpression = adImpression
        trackImpression()
        if (adImpression.isCollapsable()) hideAd()
    }

    /**
     * The click is tracked before the try block, so it is recorded even when building launch args
     * fails or the day has no date.
     */
    fun onComboPromptClick() {
        val comboPrompt = dayDetailsData.comboPromptConfig
        dayDetailsUseCase.trackComboPromptClick(
            comboPrompt,
            dayDetailsData.index
        )
        try {
            // Missing place name, region or country become empty strings, while a missing day date
            // ends the method without emitting anything.
            val placeArgs = PlaceArgs(
                id = dayDetailsData.placeId,
                name = dayDetailsData.placeName ?: "",
                region = dayDetailsData.placeRegion ?: "",
                country = dayDetailsData.placeCountry ?: "",
            )
            val date = dayDetailsData.dayDate ?: return
            val simpleDay = dayDetailsUseCase.getSimpleDay(date)
            launchArgsEvent.emit(
                ComboDayActivityLaunchArgs(
                    place = placeArgs,
                    selectedDay = simpleDay
                )
            )
        } catch (e: Exception) {
            errorReporter.report(e)
        }
    }

    /**
     * A failure is reported and treated as null, and null launch args emit nothing, so closing an
     * ad may lead to no navigation.
     */
    private fun getLaunchArgsOnAdClose() {
        viewModelScope.launch {
            val launchArgs = try {
                getLaunchArgsOnAdClose
                    .execute()
                    .args
            } catch (e: Exception) {
                errorReporter.report(e)
                null
            }
            launchArgs?.let { launchArgsEvent.emit(it) }
        }
    }

    /**
     * Observers start before the list is built so ad events are collected before any ad can be
     * requested; initUiState fills the lists, and updateUiState then publishes them.
     */
    fun bindDayDetails(dayDetailsData: DayDetailsData) {
        this.dayDetailsData = dayDetailsData
        observeAdEvents()
        initUiState()
        updateUiState()
        checkSurveyEvent()
    }

    /**
     * Runs asynchronously; the survey event is emitted only when the use case says so, and errors
     * are reported instead of propagated.
     */
    private fun checkSurveyEvent() {
        viewModelScope.launch {
            try {
                if (shouldSendSurveyEventUseCase.execute().shouldSend) {
                    surveyEvent.emit(Screen.ForecastDayDetails().name)
                }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    /**
     * Given to CalendarSponsorHours rows as onAdPosition so a sponsor row can ask for its own
     * position to be redrawn.
     */
    private fun onItemPositionChanged(position: Int) {
        notifyChangedAtPos(position)
    }

    /**
     * With an ad row present it only checks whether to start loading it; otherwise it fetches and
     * inserts one, and nothing happens before a range arrives or after the ad was closed.
     */
    private fun loadVisibleAd() {
        if (adsFree) return
        val idx = range ?: return
        val item = selectedItem
        if (item != null) {
            loadAdIfVisible(item, idx)
        } else { //Prepare to insert ad
            // Repeated scroll callbacks would otherwise start parallel fetches and could insert
            // several ad rows.
            if (adLoadJob?.isActive == true) return
            adLoadJob = viewModelScope.launch {
                try {
                    val response = getItemAdUseCase.execute(
                        GetItemAdUseCase.Params(
                            ScreenId.ForecastDayDetails,
                            AdPlacement.ForecastDetails,
                            adEvents,
                            dayDetailsData.placeId
                        )
                    )
                    // With no item returned nothing is inserted and selectedItem stays null, so
                    // the next range change tries again.
                    val newItem = response.item ?: return@launch
                    adImpression = newItem.adImpressionData
                    // The insert index comes from adPositionProvider, based on the current rows,
                    // the visible range and the screen dimensions.
                    val position = adPositionProvider.getDayDetailsAdPosition(items, idx, screenDimensProvider.getScreenDimens(0f))
                    selectedItem = newItem
                    items.add(position, selectedItem as RecyclerItem)
                    // The ad row is given the same hours header date as the hourly rows.
                    itemIds.add(StickyHeader(dayDetailsData.hoursHeaderDate))
                    updateUiState()
                } catch (e: Exception) {
                    errorReporter.report(e)
                }
            }
        }
    }

    /**
     * toList copies both lists, so collectors get a snapshot that later add or remove calls on
     * items cannot change.
     */
    private fun updateUiState() {
        uiState.value = DayDetailsUI(
            items.toList(), itemIds.toList()
        )
    }

    private fun showHourDetails(hour: String) {
        // Sponsorship details are built only when the day has sponsor UI; otherwise the hour
        // details carry a null sponsor.
        val sponsorUI = dayDetailsData.hourSponsor
        val sponsorshipUI = sponsorUI?.let {
            SponsorshipUI(
                sponsorTitle = sponsorUI.title,
                sponsorLink = sponsorUI.link,
                sponsorText = sponsorUI.text,
                sponsorImageUrl = sponsorUI.imageUrl,
                placeRegion = dayDetailsData.placeRegion
            )
        }
        hourDetailsEvent.emit(
            HourDetailsData(
                placeId = dayDetailsData.placeId,
                placeName = dayDetailsData.placeName,
                placeRegion = dayDetailsData.placeRegion,
                placeCountry = dayDetailsData.placeCountry,
                sponsorshipUI = sponsorshipUI,
                datetime = hour
            )
        )
    }

    private fun showComboPromptIfVisible(range: VisibleItemsRange) {
        // The use case receives the previous shown flag, so whether the prompt repeats is decided
        // there; the flag is set only after emitting.
        if (dayDetailsUseCase.shouldShowComboPrompt(
                range,
                0,
                comboPromptShown,
                dayDetailsData,
                dayDetailsData.index
            )) {
            comboPromptEvent.emit(dayDetailsData.comboPromptConfig)
            comboPromptShown = true
        }
    }

    private fun loadAdIfVisible(item: ItemAd, range: VisibleItemsRange) {
        // Only an idle ad is switched to Load, so an ad that is already loading or loaded is not
        // requested again.
        if (!item.isIdle) return
        val position = items.indexOf(item as RecyclerItem)
        // The ad starts loading only when its index in items falls within the visible range;
        // otherwise the next range change checks again.
        if (position !in range.firstVisiblePosition..range.lastVisiblePosition) return
        item.bindAction = BindAction.Load
        notifyChangedAtPos(position)
    }

    fun showAd() {
        // Only an ad currently set to Hide is switched back to Load; an ad in any other state is
        // left untouched.
        selectedItem?.takeIf { it.bindAction == BindAction.Hide }?.let {
            it.bindAction = BindAction.Load
            notifyChangedAtPos(items.indexOf(it))
        }
    }

    /**
     * Marks the ad hidden and asks for its row to be redrawn; nothing happens when no ad row
     * exists.
     */
    fun hideAd() {
        selectedItem?.let {
            it.bindAction = BindAction.Hide
            notifyChangedAtPos(items.indexOf(it))
        }
    }

    /**
     * Rebuilds everything from dayDetailsData and drops any earlier ad row. For example, two plain
     * hours and no sponsors give nine rows: card, toggle, divider, header, hour, divider, hour,
     * divider, footer.
     */
    private fun initUiState() {
        items.clear()
        itemIds.clear()
        selectedItem = null
        with(dayDetailsData) {
            val forecastDayDetailsUI = forecastDayDetails
            val todayHeaderDate = hoursHeaderDate
            val sunriseSunset = sunriseSunsetData
            items.add(DayDetailsItem(forecastDayDetailsUI))
            // Each toggle rebuilds the first row with the same captured forecast UI and only the
            // showDetails flag changed.
            items.add(ExpandCollapseItem { show -> onForecastDayDetails(forecastDayDetailsUI, show) })
            items.add(DividerItem(DividerItem.DividerType.SOLID_16))

            items.add(
                HourStickyHeaderItem(
                    todayHeaderDate
                )
            )
            hours.forEach { hourUI ->
                val date = calendarSponsorUseCase.date(hourUI.time)
                calendarSponsors.forEach { sponsor ->
                    if (calendarSponsorUseCase.isHourDate(sponsor, date) && !adRepository.isAdsFree().value) {
                        items.add(
                            CalendarSponsorHours(
                                sponsor,
                                onSponsorClick,
                                onSponsorDisplayed,
                                onAdPosition
                            )
                        )
                        itemIds.add(StickyHeader(todayHeaderDate))
                    }
                }
                when {
                    // Branches are checked in order and the first match wins, so an hour that
                    // reports both sunrise and sunset but matches isSunrise becomes a SunriseItem.
                    hourUI.sunEventType == SunEventType.Sunrise.name -> {
                        items.add(SunriseItem(sunriseSunset.sunriseHourMinutesDate, hourUI.sunEventLabel))
                    }

                    hourUI.sunEventType == SunEventType.Sunset.name -> {
                        items.add(SunsetItem(sunriseSunset.sunsetHourMinutesDate, hourUI.sunEventLabel))
                    }

                    hourUI.sunEventType == SunEventType.SunriseSunset.name -> {
                        items.add(
                            SunriseSunsetItem(
                                sunriseSunset.sunriseHourMinutesDate,
                                sunriseSunset.sunsetHourMinutesDate,
                                hourUI.sunEventLabel
                            )
                        )
                    }

                    else -> {
                        items.add(Hour(hourUI, onHourClick))
                    }
                }

                items.add(DividerItem(DividerItem.DividerType.SOLID_1))
                itemIds.add(StickyHeader(todayHeaderDate))
                itemIds.add(StickyHeader(todayHeaderDate))
            }
            items.add(
                Footer(
                    footerText
                )
            )
            itemIds.add(null)
        }
    }

    /**
     * Replaces row 0 in place, then publishes the state and the items-changed signal, so the view
     * can rebind even though the list length is unchanged.
     */
    private fun onForecastDayDetails(details: ForecastDayDetailsUI, show: Boolean) {
        items.removeAt(0)
        items.add(
            0, DayDetailsItem(
                details.copy(showDetails = show)
            )
        )
        updateUiState()
        notifyItemsChanged()
        // Only expanding is tracked; collapsing sends no analytics event.
        if (show) {
            analyticsRepository.trackEvent(AnalyticsEvent.ExpandDayDetails)
        }
    }

    /** The day's place for analytics; null when the place has no name. */
    internal fun analyticsData(): PlaceData? =
        dayDetailsData.placeName?.let { PlaceData(it, dayDetailsData.placeRegion, dayDetailsData.placeCountry) }

    private fun removeCalendarSponsors() {
        // Sponsor rows are recognised by their layout resource rather than by type.
        val filtered = items.filter {
            it.layoutRes == R.layout.item_calendar_sponsor_hours
        }
        // State is republished only when at least one sponsor row was actually removed.
        if (filtered.isNotEmpty()) {
            filtered.forEach {
                items.remove(it)
            }
            updateUiState()
        }
    }

    private fun observeAdEvents() {
        // Each ad event updates the stored impression and tracks it, forwards a settings click, or
        // runs the close handling.
        adEvents.asSharedFlow()
            .onEach { event ->
                when (event) {
                    is AdEvent.LoadingStarted -> {
                        adImpression = event.adImpressionData
                        trackImpression()
                    }
                    is AdEvent.LoadingFinished -> {
                        onAdImpression(event.adImpressionData)
                    }
                    is AdEvent.SettingsClicked -> {
                        adSettingsClick.emit(event.creativeId)
                    }
                    is AdEvent.CloseAdClicked -> {
                        onAdClosed()
                    }
                    is AdEvent.UpdateAdImpressionData -> {
                        adImpression = event.adImpressionData
                        trackImpression()
                    }
                }
            }
            .launchIn(viewModelScope)
        // When the state becomes ads-free the ad is hidden and sponsor rows removed; an error is
        // reported and, because catch completes the flow, collection stops.
        observeAdsFreeUseCase.execute()
            .onEach { state ->
                if (state.isAdsFree) {
                    hideAd()
                    removeCalendarSponsors()
                }
            }
            .catch { errorReporter.report(it) }
            .launchIn(viewModelScope)
    }

    private fun trackSponsorDisplayed(sponsor: CalendarSponsor) {
        viewModelScope.launch {
            // Runs in a coroutine, with a route carrying the day's analytics data, which may be
            // null.
            TrackCalendarSponsorCoroutine(this@DayDetailsViewModel, sponsor).trackCalendarSponsor()
        }
    }

    private fun notifyItemsChanged() {
        itemsChanged.emit(Any())
    }

    private fun trackImpression() {
        // Does nothing until an impression has been stored; the tracking runs on the IO dispatcher
        // and failures are reported.
        val adImpressionData = adImpression ?: return
        viewModelScope.launch(dispatcherProvider.getIo()) {
            runCatching {
                adImpressionUseCase.trackAdImpression("forecast day details", adImpressionData)
            }.onFailure { errorReporter.report(it) }
        }
    }

    private fun notifyChangedAtPos(position: Int) {
        itemChanged.emit(position)
    }

    private fun handleSponsorClick(sponsor: CalendarSponsor) {
        // The click is tracked before the link check, so sponsors without a URL still record
        // clicks.
        calendarSponsorUseCase.trackClick(sponsor, Route.DayDetailsFromDays(analyticsData()))
        val link = sponsor.url ?: return
        // Support is checked synchronously, and only the launch args lookup runs in a coroutine.
        val isSupportedLink = deepLinksManager.isSupportedLink(link)
        viewModelScope.launch {
            OpenSponsorLinkCoroutine(isSupportedLink, this@DayDetailsViewModel, link).openSponsorLink()
        }
    }

    companion object
}
