/*
 * Loads pollen station data into a state flow of recycler items and turns sponsor clicks into
 * browser launch events. loadStations sets Loading and fetches once through pollenStationsUseCase,
 * then passes the result through the debounce step. It publishes Ready with built items, or Error
 * after reporting the throwable. Sponsor clicks and views are reported to sponsorUseCase under the
 * pollen index screen. A click also emits BrowserLaunchArgs on navigationStore, which the UI reads
 * through getStationsFlow.
 */
package pollen.stations

import analytics.AnalyticsEvent
import analytics.Screen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.list.builder.buildItems
import recycler.RecyclerItem
import app.navigation.Route
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import events.AdEventFlow
import app.util2.debounce as withDelay
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsLaunchArgs
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsUseCase
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs

class PollenStationsViewModel(
    launchArgs: PollenStationsLaunchArgs,
    private val pollenStationsUseCase: PollenStationsUseCase,
    private val sponsorUseCase: SponsorUseCase,
    private val analyticsRepository: AnalyticsRepository2,
    private val errorReporter: ErrorReporter2,
    private val simpleExceptionHandler: CoroutineExceptionHandler
) : ViewModel() {

    /**
     * Carries one-shot navigation targets and is exposed read-only as stationsFlow.
     */
    private val navigationStore = AdEventFlow<LaunchArgs>()

    /**
     * Starts as Loading, so observers see a loading state before loadStations is first called.
     */
    private val stateFlow =
        MutableStateFlow<ResourceState<List<RecyclerItem>>>(ResourceState.Loading())
    private val state = stateFlow.asStateFlow()

    /**
     * Kept as fields so the same function instances reach buildItems and getOnSponsorView on every
     * call.
     */
    private val onSponsorClick: (SponsorUI) -> Unit = { sponsor -> onSponsorClicked(sponsor) }
    private val onSponsorView: (SponsorUI) -> Unit = { sponsor -> onSponsorViewed(sponsor) }
    private val stationsFlow = navigationStore.asSharedFlow()

    init {
        launchArgs.trackLaunch()
    }

    fun getState() = state
    fun getStationsFlow() = stationsFlow
    fun getOnSponsorView() = onSponsorView

    /**
     * Each call launches a separate one-shot fetch in viewModelScope and resets the state to
     * Loading first.
     */
    fun loadStations() {
        viewModelScope.launch {
            flow {
                emit(pollenStationsUseCase.getPollenStationData())
            }
                .onStart {
                    stateFlow.value = ResourceState.Loading()
                }
                .withDelay()
                .catch { throwable ->
                    stateFlow.value = ResourceState.Error(throwable)
                    errorReporter.report(throwable)
                }
                .collect { data ->
                    stateFlow.value = ResourceState.Ready(data.buildItems(onSponsorClick))
                }
        }
    }

    private fun onSponsorClicked(sponsor: SponsorUI) {
        sponsorUseCase.onClick(
            sponsorUI = sponsor,
            origin = Screen.PollenIndex,
            screenView = Route.PollenIndex(),
        )

        // The click is recorded before the URL is formatted. If formatting or emitting fails, the
        // failure goes to simpleExceptionHandler and no navigation is emitted.
        viewModelScope.launch(simpleExceptionHandler) {
            val url = sponsorUseCase.getFormattedClickUrl(sponsor.link)
            navigationStore.emit(BrowserLaunchArgs(url))
        }
    }

    private fun onSponsorViewed(sponsor: SponsorUI) {
        viewModelScope.launch(simpleExceptionHandler) {
            sponsorUseCase.onView(
                sponsor = sponsor,
                origin = Screen.PollenIndex,
                targetScreen = Route.PollenIndex()
            )
        }
    }

    /**
     * Only launches whose source is FromPush are tracked, as a manual-category push event carrying
     * the push title.
     */
    private fun PollenStationsLaunchArgs.trackLaunch() {
        val sourceArgs = this.source
        if (sourceArgs is SourceArgs.FromPush) {
            analyticsRepository.trackEvent(
                AnalyticsEvent.PushNotifications(
                    true,
                    AnalyticsEvent.PushNotifications.PushCategory.MANUAL,
                    sourceArgs.title
                )
            )
        }
    }

}
