/*
 * Builds the travel detail page: it fetches the place's detail and an optional sponsor, turns them
 * into a list of recycler items plus two sponsor states, and publishes each through a read-only
 * flow. loadTravelDetail sets Loading and then runs the fetches and applyPageData in one
 * coroutine. A failure in the detail fetch or in building the page is reported and published as
 * Error, while a sponsor failure only drops the sponsor. Sponsor clicks and content-box links get
 * their URL formatted and are sent through openUrlCommand, which is exposed as browserEvents.
 * Content-box position queries leave through impressionFlow, and impressions are matched against
 * the last list built.
 */
package se.braleria.weatherapp.ui.travel.detail

import recycler.RecyclerItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.toPlaceData
import app.analytics.toUtmData
import app.navigation.Route
import app.travel.ui.TravelDetailUI
import analytics.Screen
import app.userflow.utmArgsOrNull
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import events.AdEventFlow
import recycler.DividerItem
import sponsor.SponsorPlacement
import mapping.mapSponsor
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.ui.travel.providers.TravelMonthProvider
import se.braleria.weatherapp.ui.travel.providers.TravelSponsorStateProvider
import travel.item.ItemTravelDetailData as TravelDetailDataItem
import travel.item.TravelDetailHeaderItem
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.travel.TravelFormatter
import se.braleria.weatherapp.ui.travel.model.TravelMonth
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

// What the screen redraws on request: a content box at position asks to be tracked.
sealed interface TravelDetailEvent {
    data class PlaceQuery(val position: Int) : TravelDetailEvent
}

class TravelDetailViewModel(
    private val launchArgs: TravelDetailLaunchArgs,
    private val travelDetailUseCase: TravelDetailUseCase,
    private val getSponsorUseCase: GetSponsorUseCase,
    private val travelFormatter: TravelFormatter,
    private val travelMonthProvider: TravelMonthProvider,
    private val travelSponsorStateProvider: TravelSponsorStateProvider,
    private val errorReporter: ErrorReporter2,
    private val impressionTracker: ImpressionTracker,
    contentBoxUseCase: ContentBoxUseCase,
    private val sponsorUseCase: SponsorUseCase,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
) : ViewModel() {

    /**
     * Holds the last list that was published as Ready. onItemImpression reads positions from it,
     * so it is empty until the first successful load.
     */
    private val items = mutableListOf<RecyclerItem>()

    /**
     * Starts as Loading so observers see a loading state before loadTravelDetail has produced
     * anything.
     */
    private val resultState =
        MutableStateFlow<ResourceState<List<RecyclerItem>>>(ResourceState.Loading())
    private val travelState = MutableStateFlow<TravelSponsorState>(TravelSponsorState.None)
    private val sponsorPresentedState = MutableStateFlow<PresentedSponsorState>(PresentedSponsorState.Hidden)

    /**
     * Carries PlaceQuery events from content boxes to observers of impressionFlow.
     */
    private val placeQueries = AdEventFlow<Any>(viewModelScope)
    private val openUrlCommand = AdEventFlow<LaunchArgs>()

    /**
     * Both content boxes share this handler. It receives function references, so it builds the
     * analytics route on demand and emits place queries through placeQueries. The screen is
     * computed once, at construction, from launchArgs.
     */
    private val contentBoxEventsHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        screen = travelDetailUseCase.getFaScreen(launchArgs.isSeason, launchArgs.place),
        scope = viewModelScope,
        launchCallback = openUrlCommand::send,
        contentBoxUseCase = contentBoxUseCase,
        onShouldTrackCallback = ::placeQueryEmitter,
        onScreenViewProvider = ::sponsorAnalyticContent,
    )

    /**
     * Computed once from the launch arguments and never updated afterwards. A null region is
     * passed on as an empty string.
     */
    val toolbarTitles = MutableStateFlow(
        travelDetailUseCase.getToolbarTitles(
            launchArgs.isSeason,
            launchArgs.place.name,
            launchArgs.place.region ?: "",
        )
    ).asStateFlow()

    val resultStateFlow = resultState.asStateFlow()
    val travelStateFlow = travelState.asStateFlow()
    val sponsorStateFlow = sponsorPresentedState.asStateFlow()
    val browserEvents = openUrlCommand.asSharedFlow()
    val impressionFlow = placeQueries.asSharedFlow()

    /**
     * The unchecked cast lets month items share one list with header, divider and content-box
     * items.
     */
    private fun monthItem(month: TravelMonth): RecyclerItem =
        TravelDetailDataItem.create(month, travelMonthProvider, travelFormatter)

    /**
     * Reports the error first and then replaces any earlier state, including a previous Ready,
     * with Error.
     */
    private fun handleError(exception: Throwable) {
        errorReporter.report(exception)
        resultState.value = ResourceState.Error(exception)
    }

    // Compose view data UI from domain models
    private fun applyPageData(detail: TravelDetailUI, sponsorUI: SponsorUI?) {
        // Items are added in this order: an optional top content box with a thin divider, the
        // header, one item per month in the detail's order, then an optional bottom content box
        // between two thick dividers. For example, a top box with 12 months and no bottom box
        // gives 1 + 1 + 1 + 12 = 15 items.
        val viewData = buildList<RecyclerItem> {
            detail.contentBoxTop?.let { cbUi ->
                add(cbUi.toRecyclerItem(contentBoxEventsHandler))
                add(DividerItem(DividerItem.DividerType.SOLID_1))
            }

            add(TravelDetailHeaderItem())
            detail.travelPlace.months.forEach { month -> add(monthItem(month)) }

            detail.contentBoxBottom?.let { cbUi ->
                val divider16 = DividerItem(DividerItem.DividerType.SOLID_16)
                // The same divider instance is added both before and after the bottom box.
                add(divider16)
                add(cbUi.toRecyclerItem(contentBoxEventsHandler))
                add(divider16)
            }
        }

        // The list is replaced rather than appended to, so repeated loads do not duplicate rows.
        items.clear()
        items.addAll(viewData)

        val travelStateValue = travelSponsorStateProvider.getState(detail.travelPlace, sponsorUI)
        // The presented state is derived from the travel state, so it must be computed after it.
        val presentedStateValue = travelSponsorStateProvider.getPresentedByState(travelStateValue, sponsorUI)

        // Publishes a copy, so later clears of items never change a list that observers already
        // hold.
        resultState.value = ResourceState.Ready(items.toList())
        travelState.value = travelStateValue
        sponsorPresentedState.value = presentedStateValue
    }

    /**
     * Returns null both when the response has no sponsor and when the call throws. A throw is
     * reported, and the page still renders without a sponsor.
     */
    private suspend fun fetchSponsorInfo(): SponsorUI? = try {
        getSponsorUseCase
            .execute(GetSponsorUseCase.RequestParam(SponsorPlacement.TravelIndex))
            .sponsor
            ?.mapSponsor()
    } catch (e: Exception) {
        errorReporter.report(e)
        null
    }

    fun onTravelTipImageLoaded() {
        travelDetailUseCase.trackTravelTipImageLoaded(launchArgs.isSeason)
    }

    fun onItemImpression(position: Int) {
        // The position indexes into items, the list behind the last Ready state.
        impressionTracker.trackImpressionOnPosition(position, items)
    }

    fun onSponsorClick(sponsorUI: SponsorUI) {
        // The click is tracked at once, before the coroutine formats the URL and sends the browser
        // event.
        sponsorUseCase.onClick(
            sponsorUI = sponsorUI,
            origin = travelDetailUseCase.getFaScreen(launchArgs.isSeason, launchArgs.place),
            screenView = sponsorAnalyticContent(),
        )

        viewModelScope.launch {
            val formattedUrl = sponsorUseCase.getFormattedClickUrl(sponsorUI.link)

            val args = BrowserLaunchArgs(formattedUrl)
            openUrlCommand.send(args)
        }
    }

    fun onSponsorViewed(sponsorUI: SponsorUI) {
        // Runs under simpleExceptionHandler, so a failure while tracking the view goes to that
        // handler.
        viewModelScope.launch(simpleExceptionHandler) {
            sponsorUseCase.onView(
                sponsor = sponsorUI,
                origin = getFaScreen(),
                targetScreen = sponsorAnalyticContent(),
            )
        }
    }

    fun onOpenUrl(url: String) {
        // Formats the URL the same way as a sponsor link before sending it to browserEvents.
        viewModelScope.launch {
            val formattedUrl = sponsorUseCase.getFormattedClickUrl(url)

            val args = BrowserLaunchArgs(formattedUrl)
            openUrlCommand.send(args)
        }
    }

    /**
     * Uses the same screen derivation as the content-box handler and onSponsorClick.
     */
    fun getFaScreen(): Screen = travelDetailUseCase.getFaScreen(launchArgs.isSeason, launchArgs.place)

    /**
     * Chooses the route type by isSeason. The UTM data is null when the launch source has no UTM
     * arguments.
     */
    private fun sponsorAnalyticContent(): Route = if (launchArgs.isSeason) {
        Route.SeasonalWeather(launchArgs.place.toPlaceData(), launchArgs.source.utmArgsOrNull()?.toUtmData())
    } else {
        Route.TravelDetails(launchArgs.place.toPlaceData(), launchArgs.source.utmArgsOrNull()?.toUtmData())
    }

    /**
     * Called by the content-box handler through a function reference.
     */
    private fun placeQueryEmitter(position: Int) {
        placeQueries.emit(TravelDetailEvent.PlaceQuery(position))
    }

    fun loadTravelDetail() {
        // Set before the coroutine starts, so a reload shows loading immediately instead of the
        // old result.
        resultState.value = ResourceState.Loading()

        viewModelScope.launch {
            try {
                // The detail is fetched first and the sponsor after it, one after the other. Only
                // the detail fetch or applyPageData can reach the catch, because fetchSponsorInfo
                // handles its own exceptions.
                val detail = travelDetailUseCase.getTravelDetailUI(launchArgs.isSeason, launchArgs.place.id)
                val sponsorUI = fetchSponsorInfo()
                applyPageData(detail, sponsorUI)
            } catch (exception: Exception) {
                handleError(exception)
            }
        }
    }

}
