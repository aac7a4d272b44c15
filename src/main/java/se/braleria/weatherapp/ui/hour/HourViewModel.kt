/*
 * Drives the hour-detail pager: it loads the hours for a place, turns each into a page, and tracks
 * which hour is selected along with its previous and next neighbours. All screen data flows
 * through one StateFlow of PageState, which moves from Loading to Loaded or Error. The selection
 * methods only act once the state is Loaded, and they replace it with a copy carrying a new
 * selected datetime and recomputed neighbours, so loadHours must run before paging works. Sponsor
 * clicks go out as navigation events on sponsorEvents, and each paging step records an analytics
 * event naming how the user moved.
 */
package se.braleria.weatherapp.ui.hour

import app.forecast2.ForecastAction
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.getPlaceData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import events.AdEventFlow
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import app.hourforecast.ConsecutiveDaysHours
import app.hourforecast.PageState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.weather.mapper.toRegularHourUI
import se.braleria.weatherapp.domain.weather.usecase.ListHoursUseCase
import se.braleria.weatherapp.ui.hour.model.PageHourDetails
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import time.TimeParser
import app.analytics.PlaceData
import app.navigation.Route
import app.navigation.UiEvent

class HourViewModel(
    private val arguments: Arguments,
    private val listHoursUseCase: ListHoursUseCase,
    private val sponsorUseCase: SponsorUseCase,
    private val forecastFormatter: ForecastFormatter2,
    private val timeParser: TimeParser,
    private val analyticsRepository: AnalyticsRepository2,
    private val errorReporter: ErrorReporter2,
) : ViewModel() {
    /**
     * Starts in Loading with the place name so the screen can show a title before loadHours has
     * run.
     */
    private val mutableState: MutableStateFlow<PageState> =
        MutableStateFlow(PageState.Loading(arguments.placeName))
    val state: StateFlow<PageState> =
        mutableState.asStateFlow()

    private val navigator = AdEventFlow<ForecastAction>(viewModelScope)
    val sponsorEvents = navigator.flow

    fun loadHours() {
        viewModelScope.launch {
            try {
                mutableState.value = PageState.Loading(arguments.placeName)
                // A day filter built from arguments.datetime is passed only when the screen came
                // from day details; otherwise day is null.
                val response = listHoursUseCase.execute(
                    ListHoursUseCase.RequestParam(
                        placeId = arguments.placeId,
                        filter = if (arguments.openedFromDayDetails)
                            ListHoursUseCase.RequestDayFilter(arguments.datetime) else null
                    )
                )
                val listOfPages = mutableListOf<PageHourDetails>()
                response.hours.forEach {
                    listOfPages.add(
                        PageHourDetails(
                            timeLabel = it.timeLabel,
                            forecast = it.toRegularHourUI(timeParser),
                            lastUpdateTime = response.lastUpdateTime,
                            openedFromDayDetails = arguments.openedFromDayDetails,
                            placeName = arguments.placeName,
                            placeRegion = arguments.placeRegion,
                            placeCountry = arguments.placeCountry
                        )
                    )
                }
                // resolveDatetime reads state, which was set to Loading above, so both the
                // neighbours and the selection start from arguments.datetime.
                mutableState.value = PageState.Loaded(
                    toolbarTitle = arguments.placeName,
                    consecutiveDaysHours = findNeighbours(resolveDatetime(), listOfPages),
                    selectedDatetime = resolveDatetime(),
                    pages = listOfPages
                )
            } catch (ex: Exception) {
                // Any failure in the request or the mapping replaces the whole state with Error,
                // so no pages remain in it.
                mutableState.value = PageState.Error(ex)
            }
        }
    }

    fun onSponsorLogoView(sponsorshipUI: SponsorshipUI) {
        sponsorUseCase.onLocalSponsorLogoView(sponsorshipUI)
    }

    fun onSponsorClick(sponsorshipUI: SponsorshipUI) {
        sponsorUseCase.onLocalSponsorClick(sponsorshipUI)
        // The click is recorded before the URL is resolved; if resolving fails, the error is
        // reported and no browser event is emitted.
        viewModelScope.launch {
            try {
                val clickUrl = sponsorUseCase.getFormattedClickUrl(sponsorshipUI.sponsorLink)
                val launchArgs = BrowserLaunchArgs(clickUrl)
                navigator.send(ForecastAction.NavigateAction.OpenBrowserCommand(launchArgs))
            } catch (ex: Exception) {
                errorReporter.report(ex)
            }
        }
    }

    fun selectPage(index: Int) {
        val loadedState = mutableState.value
        // Ignored before loading finishes and when the index is already selected; an out-of-range
        // index or a page with no forecastSummary also leaves the state unchanged.
        if (loadedState is PageState.Loaded && loadedState.selectedPageIndex != index) {
            loadedState.pages.getOrNull(index)?.forecastSummary?.let {
                val newState = loadedState.copy(
                    consecutiveDaysHours = findNeighbours(it, loadedState.pages),
                    selectedDatetime = it
                )
                mutableState.value = newState
                trackSwipe()
            }
        }
    }

    fun selectNextHour() {
        val loadedState = mutableState.value
        if (loadedState is PageState.Loaded) {
            // On the last page nextDatetime is null, so nothing changes and no click is tracked.
            loadedState.consecutiveDaysHours.nextDatetime?.let {
                val newState = loadedState.copy(
                    consecutiveDaysHours = findNeighbours(it, loadedState.pages),
                    selectedDatetime = it
                )
                mutableState.value = newState
                trackClick()
            }
        }
    }

    fun selectPreviousHour() {
        val loadedState = mutableState.value
        if (loadedState is PageState.Loaded) {
            // On the first page previousDatetime is null, so this call changes nothing.
            loadedState.consecutiveDaysHours.previousDatetime?.let {
                val newState = loadedState.copy(
                    consecutiveDaysHours = findNeighbours(it, loadedState.pages),
                    selectedDatetime = it
                )
                mutableState.value = newState
                trackClick()
            }
        }
    }

    // Falls back to the first page when the datetime is not in the list.
    private fun findNeighbours(datetime: String, hours: List<PageHourDetails>): ConsecutiveDaysHours {
        // Example: pages whose forecastSummary values are A, B and C, with datetime B, give index
        // 1, previous A and next C. An unknown datetime gives index 0, so previous is null and
        // next is B, while the header label is still formatted from the given datetime.
        val hourIndex = hours
            .indexOfFirst { it.forecastSummary == datetime }
            .takeIf { it != -1 }
            ?: 0
        val previous = hours.getOrNull(hourIndex - 1)
        val currentDateLabel = forecastFormatter.getHourDetailsHeaderDate(datetime)
        val next = hours.getOrNull(hourIndex + 1)
        return ConsecutiveDaysHours(
            previous = previous?.timeLabel,
            previousDatetime = previous?.forecastSummary,
            current = currentDateLabel,
            next = next?.timeLabel,
            nextDatetime = next?.forecastSummary
        )
    }

    /**
     * Loaded returns the current selection; Loading and Error fall back to the datetime the screen
     * was opened with.
     */
    private fun resolveDatetime(): String {
        return when (val s = state.value) {
            is PageState.Error -> arguments.datetime
            is PageState.Loaded -> s.selectedDatetime
            is PageState.Loading -> arguments.datetime
        }
    }

    private fun trackSwipe() {
        analyticsRepository.trackEvent(
            UiEvent.HourDetailsNavigationEvent(
                method = UiEvent.NavigationMethod.Swipe,
                screenName = getAnalyticsSource(),
                place = getAnalyticsSource().getPlaceData()
            )
        )
    }

    /**
     * The route records whether the hour screen came from day details or the hours list; each
     * track method calls this twice per event, once for the route and once for the place data.
     */
    private fun getAnalyticsSource(): Route {
        return if (arguments.openedFromDayDetails) {
            Route.HourDetailsFromDayDetails(arguments.toPlaceParams())
        } else {
            Route.HourDetailsFromHours(arguments.toPlaceParams())
        }
    }

    private fun Arguments.toPlaceParams() = PlaceData(placeName, placeRegion, placeCountry)

    private fun trackClick() {
        analyticsRepository.trackEvent(
            UiEvent.HourDetailsNavigationEvent(
                method = UiEvent.NavigationMethod.Click,
                screenName = getAnalyticsSource(),
                place = getAnalyticsSource().getPlaceData()
            )
        )
    }

    /**
     * datetime is both the initial selection and, when openedFromDayDetails is true, the day
     * filter; placeName labels every state.
     */
    data class Arguments(
        val placeId: String,
        val placeName: String,
        val placeRegion: String?,
        val placeCountry: String?,
        val datetime: String,
        val openedFromDayDetails: Boolean
    )
}
