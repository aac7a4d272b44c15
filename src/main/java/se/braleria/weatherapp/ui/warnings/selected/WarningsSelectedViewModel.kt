/*
 * Drives the warnings screen for one set of coordinates. It observes the stored warnings there,
 * turns them into list rows together with a sync-error flag, and merges those rows with a syncing
 * flag into one UiState. Row clicks become one-off UiEvents sent through eventFlow. reload runs
 * the sync use case, sets isSyncing around it and sets hasError from the outcome, so the observed
 * rows rebuild with the new flag.
 */
package se.braleria.weatherapp.ui.warnings.selected

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.Screen
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import events.AdEventFlow
import geo.Coordinates2 as Coordinates
import recycler.RecyclerItem
import ski.mountainvalley.items.MountainValleyItemMapper as ItemList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningsSelectedUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningsSelectedUseCase
import warnings.ItemWarning

class WarningsSelectedViewModel(
    private val coordinates: Coordinates, warningsSelectedUseCase: ObserveWarningsSelectedUseCase,
    private val syncWarningsSelectedUseCase: SyncWarningsSelectedUseCase,
    private val analyticsRepository: AnalyticsRepository, dispatcherProvider: DispatcherProvider,
    private val errorReporter: ErrorReporter,
) : ViewModel() {

    private val eventFlow = AdEventFlow<UiEvent>(viewModelScope)

    /**
     * The mapper receives the click handlers here, so a retry click on its rows reruns reload.
     */
    private val itemList = ItemList(
        onItemClick = ::onItemClicked,
        onErrorRetryClick = ::reload,
        onItemIndexClick = ::onIndexClicked,
    )

    data class UiState(
        val isLoading: Boolean = false,
        val items: List<RecyclerItem> = emptyList(),
    )

    sealed class UiEvent {
        data object OpenIndex : UiEvent()

        data class OpenDetails(
            val id: String,
        ) : UiEvent()
    }


    private val isSyncing = MutableStateFlow(false)

    // Set when the last sync failed; passed on to the item list
    private val hasError = MutableStateFlow(false)

    /**
     * Each new observed response or change of hasError rebuilds the rows, and the mapping runs on
     * the io dispatcher.
     */
    private val warnings = combine(warningsSelectedUseCase.execute(coordinates), hasError) { response, hasError ->
        itemList.buildContentItems(response.data, hasError)
    }.flowOn(dispatcherProvider.io)

    val events = eventFlow.flow()

    /**
     * Starts as loading before any rows arrive. Upstream collection stops five seconds after the
     * last subscriber leaves, so short unsubscriptions don't restart it.
     */
    val uiState = combine(warnings, isSyncing) { items, isLoading ->
        UiState(
            isLoading = isLoading,
            items = items,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = UiState(
            isLoading = true,
        ),
    )

    private fun onIndexClicked() {
        eventFlow.send(UiEvent.OpenIndex)
    }

    private fun onItemClicked(
        item: ItemWarning,
    ) {
        eventFlow.send(
            UiEvent.OpenDetails(item.id),
        )
    }

    /**
     * Reports the failure and logs an error-screen analytics event under the WarningsArea screen
     * name.
     */
    private fun handleError(e: Throwable){
        errorReporter.report(e)
        analyticsRepository.trackEvent(
            AnalyticsEvent.ErrorScreen(
                screenName = Screen.WarningsArea.name,
            ),
        )
    }

    /**
     * Any Exception from the sync sets hasError, which feeds the error flag into the rebuilt rows.
     * The finally block clears isSyncing after both success and failure.
     */
    fun reload() {
        viewModelScope.launch {
            isSyncing.value = true
            try {
                syncWarningsSelectedUseCase.execute(coordinates)
                hasError.value = false
            } catch (e: Exception) {
                hasError.value = true
                handleError(e)
            } finally {
                isSyncing.value = false
            }
        }
    }

}
