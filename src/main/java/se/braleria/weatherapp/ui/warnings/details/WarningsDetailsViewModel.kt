/*
 * Turns one warning's stored details into screen state. The observed details and a sync-failure
 * flag go through WarningDetailsLoader to build recycler items, which are paired with a loading
 * flag and held as a StateFlow. reload syncs the warning and updates both flags, so the screen
 * changes through the observed flow rather than from a return value. Link and show-all clicks
 * wired into the loader come back as navigation events.
 */
package se.braleria.weatherapp.ui.warnings.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.Screen
import events.AdEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import recycler.RecyclerItem
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningDetailsUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningDetailsUseCase
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import warningdetails.WarningDetailsLoader

class WarningsDetailsViewModel(
	arguments: WarningsDetailsActivity.WarningsDetailsLaunchArgs
	,observeWarningDetailsUseCase: ObserveWarningDetailsUseCase
	,private val syncWarningDetailsUseCase: SyncWarningDetailsUseCase
	,private val analyticsRepository: AnalyticsRepository
	,private val errorReporter:  ErrorReporter
): ViewModel() {

	private val warningId = arguments.id
	private val launchArgs = arguments.entryPoint

	/**
	 * The loader holds references to this class's functions, so rendered items can trigger reload
	 * and the two click handlers.
	 */
	private val loader = WarningDetailsLoader(::reload, ::onExternalLinkClick, ::onShowAllWarningsClick)
	private val isLoading = MutableStateFlow(false)
	// Set when a sync attempt fails
	private val isRefreshing = MutableStateFlow(false)
	private val events = AdEventFlow<NavigationEvent>(viewModelScope)

	/**
	 * Any new details emission or change of the failure flag rebuilds the whole item list.
	 */
	private val warningDetails = observeWarningDetailsUseCase.execute(warningId)
		.combine(isRefreshing) {details, needSync -> loader.load(details.details, needSync, launchArgs) }

	val navigationEvents = events.flow()

	val uiState = warningDetails
		.combine(isLoading) { items, isLoading -> UiState(isLoading = isLoading, items = items) }
		.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState(isLoading = true))

	data class UiState(
		val isLoading: Boolean = false,
		val items: List<RecyclerItem> = emptyList()
	)

	sealed class NavigationEvent {
		data class Launch(val launchArgs: LaunchArgs): NavigationEvent()
	}

	/**
	 * Each call launches its own coroutine, so when calls overlap the one finishing last sets the
	 * final flag values.
	 */
	fun reload() {
		viewModelScope.launch {
			isLoading.value = true
			try {
				syncWarningDetailsUseCase.execute(warningId)
				isRefreshing.value = false
			} catch (e: Exception) {
				// The flag stays set until a later sync succeeds.
				isRefreshing.value = true
				reportError(e)
			} finally {
				// Placed in finally so loading clears after a failure too.
				isLoading.value = false
			}
		}
	}

	private fun onExternalLinkClick(url: String) = events.send(NavigationEvent.Launch(BrowserLaunchArgs(url)))

	private fun onShowAllWarningsClick() = events.send(NavigationEvent.Launch(WarningsIndexLaunchArgs()))

	/**
	 * Sends the error to the reporter and tracks an error-screen event tagged with the
	 * WarningsPlace screen name.
	 */
	private fun reportError(e: Throwable) {
		errorReporter.report(e)
		analyticsRepository.trackEvent(AnalyticsEvent.ErrorScreen(Screen.WarningsPlace.name))
	}
}
