/*
 * Loads the combo days for the launch place through the use case and exposes the result as a
 * LoadState flow that also records which day is selected. loadCombos must run first: it stores the
 * response, and every later state is rebuilt from that stored response by publishState. Next,
 * previous and pager swipes change only selectedDate, then republish and send a navigation
 * analytics event. A failed load becomes an Error state and is passed to the error reporter and to
 * analytics.
 */
package app.combo.ui

import analytics.AnalyticsEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toPlaceData
import combo.ComboDay
import app.days2.LoadState
import app.days2.PagesConfig
import app.days2.SelectedDay
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.navigation.UiEvent
import app.navigation.UiEvent.NavigationMethod
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.braleria.weatherapp.ui.combo.screen.day.ComboDayActivityLaunchArgs
import se.braleria.weatherapp.ui.combo.screen.day.model.PageDay
import se.braleria.weatherapp.ui.combo.usecase.ListComboDaysUseCase

class ComboDayViewModel(
    private val args: ComboDayActivityLaunchArgs,
    private val listComboDaysUseCase: ListComboDaysUseCase,
    private val errorReporter: ErrorReporter2,
    private val analyticsRepository: AnalyticsRepository2,
) : ViewModel() {

    /**
     * Starts as Loading, so observers show a loading state before the first load finishes.
     */
    private val mutableState = MutableStateFlow<LoadState>(LoadState.Loading)
    val uiState: StateFlow<LoadState> = mutableState.asStateFlow()
    /**
     * Starts from the launch argument and is later replaced by whatever day SelectedDay.create
     * settles on in publishState.
     */
    private var selectedDate: String = args.selectedDay
    private var response: ListComboDaysUseCase.Response? = null

    private val currentDays: List<ComboDay>
        get() = response?.days.orEmpty()

    private val currentDayKey: String
        get() = args.place.id

    fun loadCombos(reset: Boolean = false) {
        // Set at once, before the coroutine starts, so even a reload shows Loading; the previous
        // response stays stored until the new one arrives.
        mutableState.value = LoadState.Loading
        viewModelScope.launch {
            try {
                // The reset flag is passed straight to the use case, keyed by the place id from
                // the launch arguments.
                val result = listComboDaysUseCase.execute(ListComboDaysUseCase.RequestParam(currentDayKey, reset))
                response = result
                publishState()
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (throwable: Exception) {
                mutableState.value = LoadState.Error(throwable)
                reportError(throwable)
            }
        }
    }

    fun showNextDay(method: NavigationMethod = NavigationMethod.Click) {
        // Does nothing when SelectedDay finds no next day, so no state is published and no event
        // is tracked.
        val nextDay = SelectedDay.findNext(currentDays, selectedDate) ?: return
        selectedDate = nextDay.day
        publishState()
        trackSelection(method)
    }

    fun onPageSelected(position: Int) {
        val currentIndex = SelectedDay.indexOfDay(currentDays, selectedDate)
        // An index of -1 means the selected date is not among the loaded days; an equal position
        // means the pager already shows that day. Any other page moves one day only: at index 2,
        // position 5 calls showNextDay once.
        if (currentIndex == -1 || currentIndex == position) return
        if (position > currentIndex) showNextDay(NavigationMethod.Swipe)
        else showPreviousDay(NavigationMethod.Swipe)
    }

    fun showPreviousDay(method: NavigationMethod = NavigationMethod.Click) {
        val previousDay = SelectedDay.findPrevious(currentDays, selectedDate) ?: return
        selectedDate = previousDay.day
        publishState()
        trackSelection(method)
    }

    private fun reportError(throwable: Throwable) {
        errorReporter.report(throwable)
        analyticsRepository.trackEvent(AnalyticsEvent.ErrorScreen("forecast combo details"))
    }

    private fun trackSelection(method: NavigationMethod) {
        analyticsRepository.trackEvent(
            UiEvent.CompareDetailsNavigationEvent(method = method, args.place.toPlaceData()),
        )
    }

    /**
     * Rebuilds the full Loaded state from the stored response and the current selectedDate; it is
     * shared by loading and by navigation.
     */
    private fun publishState() {
        val currentResponse = response
        if (currentResponse == null) {
            // Reached when no response has been stored yet; this becomes an Error state, but
            // nothing is sent to the error reporter.
            mutableState.value = LoadState.Error(NullPointerException("ComboDaysResponse is null"))
            return
        }

        // The also block writes back the day that SelectedDay.create actually chose, so the next
        // navigation starts from the day on screen.
        mutableState.value = LoadState.Loaded(
            placeId = currentDayKey,
            placeName = args.place.name,
            selectedDay = SelectedDay.create(currentDays, selectedDate)
                .also { selectedDate = it.currentDayDate },
            pages = PagesConfig(
                id = currentResponse.id,
                pages = PageDay.createDays(
                    placeId = currentDayKey,
                    days = currentDays,
                    placeName = args.place.name,
                    placeRegionName = args.place.region,
                    placeCountryName = args.place.country,
                ),
            ),
        )
    }
}
