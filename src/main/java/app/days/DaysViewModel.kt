package app.days

import ad.recycler.AdData
import ads.AdDisplayType
import ad.recycler.AdEvent
import ads.AdRepository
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
import items.PlaceItem
import kotlinx.coroutines.cancelChildren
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
import tracking.Tab
import tracking.toAnalyticsPlace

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

    private val itemsState = MutableStateFlow<List<RecyclerItem>?>(null)
    private val events: AdEventFlow<Any> = AdEventFlow(viewModelScope)
    private val adEvents: AdEventFlow<Any> = AdEventFlow(viewModelScope)
    private val itemsFlow = itemsState.filterNotNull()
    private val eventFlow = events.flow

    private val items: MutableList<RecyclerItem> = mutableListOf()

    private var forecastData: ForecastData? = null
    private var currentAd: AdImpression? = null
    private var contentDisplayAdItem: ContentDisplayAdItem? = null
    private var loadingItem: BrandmetricsQuestionnaireItem? = null
    private var adShown: Boolean = false
    private var screenDimens: ScreenDimens? = null
    private var bannerAdItem: ItemAd? = null


    private val onSponsorClick: (CalendarSponsor) -> Unit = { sponsor ->
        onSponsorClicked(sponsor)
    }
    private val onSponsorDisplayed: (CalendarSponsor) -> Unit = { sponsor ->
        onSponsorDisplayed(sponsor)
    }
    private val onItemRemoveRequested: (Int) -> Unit = { index ->
        requestItemRemoval(index)
    }

    private val contentBoxHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        tab = Tab.ForecastDays(),
        viewModelScope = viewModelScope,
        dispatchLaunchArgs = ::dispatchLaunchArgs,
        contentBoxUseCase = contentBoxUseCase,
        onItemRemoveRequested = onItemRemoveRequested,
        buildAdTargets = ::buildAdTargets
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

    fun setForecast(forecastData: ForecastData, screenDimens: ScreenDimens) {
        if (this.screenDimens == null) this.screenDimens = screenDimens
        resetItems()
        this.forecastData = forecastData
        loadDays(forecastData)
    }

    fun trackForecastClick() {
        val place = forecastData?.placeForecast?.place?.toAnalyticsPlace()
        analyticsRepository.trackEvent(
            Screen.ForecastDaysClick(
                Route.ForecastStartpage(place),
                place
            )
        )
    }

    fun observeVisibleRange(visibleRangeFlow: Flow<VisibleRange>) {
        viewModelScope.launch {
            visibleRangeFlow.collect { visibleRange ->
                impressionTracker.trackImpressionsInRange(visibleRange, items)
            }
        }
    }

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

        removeAdjacentWeekDividers(daysTopItemAdPosition)
    }

    private fun addLoadingItem() {
        loadingItem = BrandmetricsQuestionnaireItem(AdLoadType.Load)
        items.add(requireNotNull(loadingItem))
    }

    private fun addContentBoxItems(contentBoxItems: List<ContentBoxUI>) {
        contentBoxItems.forEachIndexed { index, contentBoxUI ->
            if (index == 0) {
                items.add(DividerItem(DividerType.SOLID_16))
            }
            items.add(contentBoxUI.toRecyclerItem(contentBoxHandler))
            items.add(DividerItem(DividerType.SOLID_16))
        }
    }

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

    private fun addDayItems(daysData: DaysDataUI) {
        daysData.days.forEachIndexed { index, simpleDayDataUI ->
            val date = calendarSponsorUseCase.date(simpleDayDataUI.date)
            val sponsors: List<CalendarSponsor> = daysData.calendarSponsors

            sponsors.forEach {
                if (calendarSponsorUseCase.isDayDate(calendarSponsor = it, date = date)) {
                    if (!adRepository.isAdsFree().value) {
                        items.add(
                            CalendarSponsorDaysItem(
                                sponsor = it,
                                sponsorClicked = onSponsorClick,
                                sponsorDisplayed = onSponsorDisplayed,
                                onItemRemoveRequested = onItemRemoveRequested
                            )
                        )
                    }
                }
            }

            daysData.days.getOrNull(index)?.let {
                items.add(
                    DayItem(
                        it.date,
                        it.label,
                        forecastData?.placeForecast?.place?.id,
                        forecastData?.placeForecast?.place?.name,
                        forecastData?.placeForecast?.place?.parentName,
                        forecastData?.placeForecast?.place?.countryName,
                        index
                    )
                )

                if (timeInspector.isSunday(simpleDayDataUI.date)) {
                    items.add(DividerItem(DividerType.SOLID_16))
                }
            }
        }
    }

    private fun insertSundayDivider(index: Int) {
        val itemAtPreviousIndex = (items.getOrNull(index - 1) as? DayItem)

        itemAtPreviousIndex?.date?.run {
            if (timeInspector.isSunday(this)) {
                items.add(index, DividerItem(DividerType.SOLID_16))
            }
        }
    }

    private fun addMessageItem(message: String) {
        items.add(
            items.size, Footer(message)
        )
    }

    private fun addTravelItem(pushUi: PushUi?) {
        pushUi ?: return
        val item = when (pushUi) {
            is PushUi.PlaceLabelUi ->
                PushActivationItem(pushUi, onRetry)

            is PushUi.PushChangeUi ->
                PushChangeItem(pushUi, onPlaceSelected)
        }

        items.add(item)
    }

    private fun addPlaceItem(place: TravelPlace?) {
        place ?: return
        items.add(
            PlaceItem(
                place = place,
                onPlaceClick = SeasonWeatherClickRef(this)
            )
        )
    }

    private fun resetItems() {
        forecastData = null
        currentAd = null
        bannerAdItem = null
        contentDisplayAdItem = null
        loadingItem = null
        items.clear()
        viewModelScope.coroutineContext.cancelChildren()
    }

    private fun dispatchLaunchArgs(launchArgs: LaunchArgs) {
        events.send(ForecastAction.NavigateAction.OpenBrowserCommand(launchArgs))
    }

    private fun buildAdTargets():Route{
        val place = forecastData?.placeForecast?.place?.toAnalyticsPlace()
        return  Route.ForecastStartpage(place)
    }

    private fun removeAdjacentWeekDividers(adItemPosition: Int) {
        val previousIndex = adItemPosition - 1
        val nextIndex = adItemPosition + 1

        if (adPositionProvider.isItemAtPositionWeekDivider(items, previousIndex)) {
            items.removeAt(previousIndex)
        }

        if (adPositionProvider.isItemAtPositionWeekDivider(items, nextIndex)) {
            items.removeAt(nextIndex)
        }
    }

    private fun hideAllAds() {
        bannerAdItem?.let {
            it.loadType = AdLoadType.Hide
            events.post(ForecastAction.PokeViewabilityTracker(items.indexOf(it)))
        }
        contentDisplayAdItem?.let {
            it.loadType = AdLoadType.Hide
            events.post(ForecastAction.PokeViewabilityTracker(items.indexOf(it)))
        }
        loadingItem?.let {
            it.loadType = AdLoadType.Hide
            events.post(ForecastAction.PokeViewabilityTracker(items.indexOf(it)))
        }
    }

    private fun removeCalendarSponsorItems() {
        val sponsorItems = items.filter { it.layoutRes == R.layout.item_calendar_sponsor_days }
        if (sponsorItems.isNotEmpty()) {
            sponsorItems.forEach { items.remove(it) }
            emitItems()
        }
    }

    private fun trackAdImpressionAsync() {
        viewModelScope.launch(dispatcherProvider.io) {
            val adImpression = currentAd ?: return@launch
            runCatching {
                adImpressionUseCase.trackAdImpression(
                    trackingUrlSource = "forecast days",
                    adImpression = adImpression,
                )
            }.onFailure {
                errorReporter.report(it)
            }
        }
    }

    private fun observeEvents() {
        viewModelScope.launch {
            adEvents.flow.collect {
                when (val event = it as AdEvent) {
                    is AdEvent.CurrentAd -> {
                        currentAd = event.adImpression
                        trackAdImpressionAsync()
                    }

                    is AdEvent.AdWithCollapse -> {
                        val adImpression = event.adImpression
                        currentAd = adImpression
                        if (adImpression.displayType == AdDisplayType.Collapsable &&
                            items.isValidIndex(adImpression.position)
                        ) {
                            removeItemAt(adImpression.position)
                        }
                        trackAdImpressionAsync()
                        events.post(ForecastAction.OpenBrowserCommandDefault)
                    }

                    is AdEvent.ShowSettings -> {
                        events.post(ForecastAction.ShowAdSettings(event.creativeId))
                    }

                    is AdEvent.AdClicked -> {
                        onAdImpression(event.adImpression)
                    }

                    is AdEvent.AdDisplayed -> {
                        currentAd = event.adImpression
                        trackAdImpressionAsync()
                    }
                }
            }
        }
        viewModelScope.launch {
            adRepository.isAdsFree().collect {
                if (it) {
                    hideAllAds()
                    removeCalendarSponsorItems()
                }
            }
        }
    }

    private fun onAdImpression(adImpression: AdImpression) {
        adShown = true
        removeItemAt(adImpression.position)
        handleAdClose()
    }

    private fun onSponsorClicked(clickedSponsor: CalendarSponsor) {
        calendarSponsorUseCase.trackClick(
            calendarSponsor = clickedSponsor,
            route = Route.ForecastStartpage(null),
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
        events.send(PushAction.RetryAction)
    }

    private fun onPlaceSelectedHandler(placeId: String) {
        events.send(PushAction.PlaceSelectedAction(placeId))
    }

    internal fun trackTravelPlaceClick(place: TravelPlace) {
        val args = TravelDetailLaunchArgs(
            placeArgs = PlaceArgs(
                id = place.id,
                name = place.name,
                geographicalId = null,
                parentName = place.continent.firstCountryName,
                continentName = place.continent.name
            ),
            isOpenedFromPush = true
        )
        events.send(ForecastAction.NavigateAction.OpenBrowserCommand(args))

        val analyticsPlace = forecastData?.placeForecast?.place?.toAnalyticsPlace()
        analyticsRepository.trackEvent(
            UiEvent.SeasonalWeatherPlace(
                Route.ForecastStartpage(analyticsPlace),
                analyticsPlace
            )
        )

    }

    private fun requestItemRemoval(index: Int) {
        events.send(ForecastAction.PokeViewabilityTracker(index))
    }

    private fun handleAdClose() {
        viewModelScope.launch {
            val launchArgs = try {
                getLaunchArgsOnAdClose.execute().launchArgs
            } catch (e: Exception) {
                errorReporter.report(e)
                null
            }
            launchArgs?.let {
                events.send(ForecastAction.NavigateAction.OpenBrowserCommand(it))
            }
        }
    }

    private fun removeItemAt(index: Int) {
        (items.getOrNull(index))?.let {
            items.remove(it)
        }

        insertSundayDivider(index)
        emitItems()
    }

    private fun emitItems() {
        itemsState.value = items.toList()
    }

    private fun loadDays(data: ForecastData) {
        val daysData = daysUseCase.getDaysData(
            data.dayForecast.items,
            data.hourForecast.items,
            data.placeForecast,
            data.details,
            data.timeInfo.keyDate
        )
        currentAd = daysData.adData?.adImpression
        observeEvents()
        addDayItems(daysData)
        addPlaceItem(daysData.travelPlace)
        addTravelItem(daysData.pushUi)
        addMessageItem(daysData.message)
        addLoadingItem()
        addContentBoxItems(daysData.contentBoxes)
        loadContentDisplayAd(daysData.contentDisplayAdData)
        addBannerAd()
        emitItems()
    }
}
