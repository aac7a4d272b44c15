/*
 * Drives a day-details screen. On creation it loads every day for the launch place on the default
 * dispatcher and publishes Loading, then either Loaded or Error, through a StateFlow. A current
 * index starts at the launch position and is moved by previousDay, nextDay or onPageSelected. Each
 * move rebuilds the top navigation dates from the loaded days and logs a navigation analytics
 * event. Sponsor taps record the click and send a browser launch event on the events flow.
 */
package se.braleria.weatherapp.ui.day

import se.braleria.weatherapp.util.weather.model.DayDetailsData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toPlaceData
import app.navigation.UiEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import events.AdEventFlow
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

class DayViewModel(
    private val args: DayActivityLaunchArgs,
    private val dayUseCase: DayUseCase,
    private val sponsorUseCase: SponsorUseCase,
    private val analyticsRepository: AnalyticsRepository2,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    private val dispatcherProvider: DispatcherProvider2
) : ViewModel() {

    private val mutableState = MutableStateFlow<ViewState>(ViewState.Loading(args.place.name))
    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    /**
     * The index is kept outside the state, so moves made while still Loading are not lost;
     * loadDays reads it only when the data arrives.
     */
    private var currentIndex = args.position

    private val eventChannel = AdEventFlow<Any>()
    val events = eventChannel.flow()

    val sponsorClickHandler: (SponsorshipUI) -> Unit = ::openSponsorLink
    /**
     * Logo callbacks go straight to the use case and emit no event.
     */
    val logoClickHandler: (SponsorshipUI) -> Unit = sponsorUseCase::onLocalSponsorLogoView

    init {
        loadDays(args.place.id)
    }

    private fun updateDates() {
        // Does nothing unless Loaded, but the caller's change to currentIndex has already been
        // kept.
        val currentState = mutableState.value as? ViewState.Loaded ?: return
        mutableState.value = currentState.copy(
            topNavigation = dayUseCase.getDaysDates(currentState.adapterDays, currentIndex),
            selectedPosition = currentIndex
        )
    }

    private fun loadDays(placeId: String) {
        // Loading runs off the main thread; MutableStateFlow accepts value writes from any thread.
        viewModelScope.launch(dispatcherProvider.default) {
            try {
                val result = dayUseCase.getDaysData(placeId)
                mutableState.value = ViewState.Loaded(
                    toolbarTitle = result.placeName,
                    adapterDays = result.days,
                    topSponsorship = result.topSponsorship,
                    topNavigation = dayUseCase.getDaysDates(result.days, currentIndex),
                    selectedPosition = currentIndex,
                )
            } catch (e: Exception) {
                // Any Exception from loading or date building ends in Error. Nothing in this class
                // loads again afterwards.
                mutableState.value = ViewState.Error(e)
            }
        }
    }

    private fun trackInteraction(method: InteractionMethod) {
        analyticsRepository.trackEvent(
            UiEvent.DayDetailsNavigationEvent(
                when (method) {
                    InteractionMethod.SWIPE -> UiEvent.NavigationMethod.Swipe
                    InteractionMethod.CLICK -> UiEvent.NavigationMethod.Click
                },
                args.place.toPlaceData()
            )
        )
    }

    private fun openSponsorLink(sponsorshipUI: SponsorshipUI) {
        // A failure in recording the click or formatting the URL goes to the handler, and then no
        // browser event is sent.
        viewModelScope.launch(simpleExceptionHandler) {
            sponsorUseCase.onLocalSponsorClick(sponsorshipUI)
            eventChannel.send(
                BrowserLaunchArgs(sponsorUseCase.getFormattedClickUrl(sponsorshipUI.sponsorLink))
            )
        }
    }

    fun previousDay(method: InteractionMethod = InteractionMethod.SWIPE) {
        // Analytics is logged even before Loaded, when updateDates returns early.
        currentIndex--
        updateDates()
        trackInteraction(method)
    }

    fun nextDay(method: InteractionMethod = InteractionMethod.SWIPE) {
        currentIndex++
        updateDates()
        trackInteraction(method)
    }

    // A page change counts as a swipe towards the newly selected position.
    fun onPageSelected(position: Int) {
        val currentState = mutableState.value as? ViewState.Loaded ?: return

        // Comparing against selectedPosition stops a move from being counted twice. For example,
        // nextDay from 2 already sets selectedPosition to 3, so if the pager then reports 3, the
        // report is ignored.
        if (position != currentState.selectedPosition) {
            currentIndex = position
            updateDates()
            trackInteraction(InteractionMethod.SWIPE)
        }
    }

    sealed interface ViewState {
        data class Loading(val toolbarTitle: String) : ViewState
        data class Error(val reason: Exception) : ViewState
        /**
         * selectedPosition always equals currentIndex at the moment this state was built.
         */
        data class Loaded(
            val toolbarTitle: String,
            val adapterDays: List<DayDetailsData>,
            val topNavigation: DayUseCase.ConsecutiveDaysDates,
            val selectedPosition: Int,
            val topSponsorship: SponsorshipUI?
        ) : ViewState
    }

    /**
     * CLICK is only used when a caller passes it explicitly, because the defaults and
     * onPageSelected use SWIPE.
     */
    enum class InteractionMethod { CLICK, SWIPE }
}
