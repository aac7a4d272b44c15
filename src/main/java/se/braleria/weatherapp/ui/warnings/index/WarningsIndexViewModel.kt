/*
 * Builds the warnings list screen state by merging stored warnings with a local error flag and a
 * loading flag, and turns item taps into one-off navigation actions. Data flows from the observe
 * use case through the adapter into items, then into UiState. The sync use case runs only through
 * reload, which toggles the loading and error flags that feed the same pipeline.
 */
package se.braleria.weatherapp.ui.warnings.index

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.Screen
import events.AdEventFlow
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.navigation.UiEvent
import recycler.RecyclerItem
import ski.mountainvalley.items.MountainValleyItemMapper as WarningsAdapter
import warnings.ItemWarning
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningsUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningsUseCase
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.permissions.PermissionsChecker

class WarningsIndexViewModel(
    arguments: WarningsIndexLaunchArgs,
    observeWarningsUseCase: ObserveWarningsUseCase,
    private val syncWarningsUseCase: SyncWarningsUseCase,
    private val permissionsRepository: PermissionsChecker,
    private val analyticsRepository: AnalyticsRepository2,
    private val errorReporter: ErrorReporter2,
) : ViewModel() {

    data class UiState(
        val isLoading: Boolean = false,
        val items: List<RecyclerItem> = emptyList(),
    )

    sealed class Action {
        data class OpenDetails(val id: String) : Action()
        data object RequestLocationPermissions : Action()
    }

    /**
     * Maps warnings to recycler rows and routes row, location-prompt and retry taps back into this
     * class, so retry simply calls reload.
     */
    private val adapter = WarningsAdapter(
        onItemClick = ::onItemClicked,
        onLocationPromptClick = ::onLocationPromptClicked,
        onErrorRetryClick = ::reload,
    )

    /**
     * One-off actions for the screen to act on, scoped to the ViewModel's lifetime.
     */
    private val events = AdEventFlow<Action>(viewModelScope)
    val eventFlow = events.flow()

    private val isLoading = MutableStateFlow(false)
    /**
     * Set by reload on a failed sync and cleared on a successful one; passed to the adapter so the
     * list can show an error row.
     */
    private val hasError = MutableStateFlow(false)

    /**
     * Rebuilds the items whenever new warnings arrive or the error flag changes.
     */
    private val warnings = combine(
        observeWarningsUseCase.execute(),
        hasError
    ) { forecast, hasError ->
        adapter.buildWarningItems(forecast.warnings, hasError)
    }

    /**
     * Starts as loading; once both sources emit, isLoading comes from the flag (false until reload
     * runs). Upstream stays active 5000 ms after the last collector leaves, so brief gaps such as
     * rotation do not restart it.
     */
    val uiState = combine(warnings, isLoading) { warnings, isLoading ->
        UiState(isLoading = isLoading, items = warnings)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState(isLoading = true))

    init {
        trackSourceArgs(arguments.source)
    }

    private fun onItemClicked(item: ItemWarning) {
        events.emit(Action.OpenDetails(item.id))
    }

    private fun onLocationPromptClicked() {
        analyticsRepository.trackEvent(UiEvent.WarningsIndexShareLocation)
        // With location access already granted, a sync is enough; otherwise the screen is asked to
        // request permission.
        if (permissionsRepository.canAccessLocation()) {
            reload()
        } else {
            events.emit(Action.RequestLocationPermissions)
        }
    }

    private fun reportError(e: Throwable) {
        errorReporter.report(e)
        analyticsRepository.trackEvent(
            AnalyticsEvent.ErrorScreen(Screen.WarningsIndex.name)
        )
    }

    private fun trackSourceArgs(args: SourceArgs) {
        if (args is SourceArgs.FromPush) {
            analyticsRepository.trackEvent(
                AnalyticsEvent.PushNotifications(true, args.category, args.title)
            )
        }
    }

    /**
     * The finally block clears loading on both success and failure, so the spinner never stays on
     * after a failed sync.
     */
    fun reload() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                syncWarningsUseCase.execute()
                hasError.value = false
            } catch (e: Exception) {
                hasError.value = true
                reportError(e)
            } finally {
                isLoading.value = false
            }
        }
    }

}
