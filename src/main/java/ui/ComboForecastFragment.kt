/*
 * Fragment showing a combined forecast, fed by two view models: its own model supplies day rows
 * and navigation actions, and an activity-scoped model supplies the combo widget payload and
 * time-scale changes. Each suspend observer runs its flows as sibling coroutines, and actions can
 * update single adapter items or refresh the dwell tracker.
 */
package ui

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import androidx.fragment.app.Fragment
import app.forecast2.ForecastViewModel
import app.forecast2.NavigateAction
import forecaststate.StateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.ui.combo.screen.days.adapter.ComboDaysAdapter
import services.DependencyProvider
import keyboard.KeyboardHelper
import app.timeunit.TimeScale
import impression.DwellTracker

class ComboForecastFragment : Fragment() {

    private val comboAdapter: ComboDaysAdapter by inject()

    private var visibilityTracker: DwellTracker? = null

    private val comboAnalyticsRepo: AnalyticsRepository2 by inject()
    private val dependencyHolder: DependencyProvider by inject()
    private val keyboardHelper: KeyboardHelper by inject()

    private val forecastViewModel: ForecastComboViewModel by viewModel()

    // Scoped to the host activity, so it is shared with the other forecast screens
    private val refreshViewModel: ForecastViewModel by activityViewModel()

    /**
     * coroutineScope suspends until every child collector finishes or the caller is cancelled, and
     * a failure in one child cancels its siblings.
     */
    private suspend fun CoroutineScope.observeCombo() = coroutineScope {
        // Only a StateComboPayloadData shows the widget, unwrapped to its inner payload; any other
        // value hides it.
        launch { refreshViewModel.comboPayload.collect { payload -> if (payload is StateComboPayloadData) payload.payload.also(::showComboWidget) else hideCombo() } }

        launch { refreshViewModel.comboFeatureFlag.collect { onScrollToDayChanged() } }

        launch {
            // Re-shows the current payload each time the Combo time scale is selected, without
            // waiting for a new emission.
            refreshViewModel.timeScaleEvents()
                .filter { timeScale -> timeScale == TimeScale.Combo }
                .collect { _ -> refreshViewModel.comboPayload.value.also(::showComboWidget) }
        }
    }

    private suspend fun CoroutineScope.observeView() = coroutineScope {
        launch {
            forecastViewModel.uiState().collect { state ->
                when (state) {
                    is StateEvent.Data -> pushDays(state.days)
                    // An empty state leaves the list as it is.
                    StateEvent.Empty -> Unit
                }
            }
        }
        launch {
            forecastViewModel.schedulePushPromptTimer().collect { action ->
                when (action) {
                    is NavigateAction.Launch.OpenBrowserCommand -> handleLaunchArgs(action.launchArgs)
                    is NavigateAction.ShowAdSettings -> refreshViewModel.showAdSettings(action.creativeId)
                    is NavigateAction.UpdateAd -> comboAdapter.notifyItemChanged(action.position)
                    // A missing tracker does nothing, and any exception thrown by refresh is
                    // dropped.
                    NavigateAction.PokeViewabilityTracker -> runCatching { visibilityTracker?.refresh() }
                }
            }
        }
    }
}
