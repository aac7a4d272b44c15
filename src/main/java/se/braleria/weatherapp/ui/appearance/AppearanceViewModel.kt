/*
 * Drives the appearance settings screen. loadAppearanceModes fetches the modes, turns them into
 * list items whose selection callback is onAppearanceModeSelected, and publishes them through
 * stateFlow. Selecting an item saves the matching mode and then reloads, so the list shows the
 * stored choice. Saving maps an item id back to a mode through appearanceModes, which holds the
 * modes from the last successful load, so a load must finish before a selection can be saved.
 */
package se.braleria.weatherapp.ui.appearance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appearance.Appearance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.appearance2.buildAppearanceItems
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.domain.appearance.usecase.GetAppearanceModeUseCase
import se.braleria.weatherapp.domain.appearance.usecase.SetAppearanceModeUseCase
import se.braleria.weatherapp.ui.appearance.adapter.item.AppearanceListItem
import se.braleria.weatherapp.ui.appearance.adapter.item.ItemAppearanceMode
import se.braleria.weatherapp.util.resources.ResourcesProvider

class AppearanceViewModel(
    private val getAppearanceModeUseCase: GetAppearanceModeUseCase,
    private val setCurrentAppearanceModeUseCase: SetAppearanceModeUseCase,
    private val resourcesProvider: ResourcesProvider,
    private val errorReporter: ErrorReporter
) : ViewModel() {
    /**
     * Starts as Initial until the first load succeeds or fails. Only this class writes it, and the
     * UI reads the read-only stateFlow.
     */
    private val state = MutableStateFlow<State>(State.Initial)
    val stateFlow = state.asStateFlow()

    sealed interface State {
        data object Initial : State
        data class Loaded(
            val items: List<AppearanceListItem>,
            val savingError: Exception? = null
        ) : State

        data class LoadingError(val reason: Exception) : State
    }

    /**
     * Stays empty until a load succeeds, and a failed load keeps the previous list.
     */
    private var appearanceModes: List<Appearance> = emptyList()

    fun loadAppearanceModes() {
        viewModelScope.launch {
            try {
                val response = getAppearanceModeUseCase.execute()
                state.value = State.Loaded(buildAppearanceItems(response, resourcesProvider, ::onAppearanceModeSelected))
                appearanceModes = response.modes
            } catch (e: Exception) {
                errorReporter.report(e)
                state.value = State.LoadingError(e)
            }
        }
    }

    private fun onAppearanceModeSelected(item: ItemAppearanceMode) {
        viewModelScope.launch {
            try {
                saveAppearanceMode(item)
                // The reload runs in its own coroutine with its own try/catch, so a failed reload
                // ends as LoadingError and never as a savingError.
                loadAppearanceModes()
            } catch (e: Exception) {
                errorReporter.report(e)
                // If the state is not Loaded, for example LoadingError, the saving error is shown
                // with an empty list.
                val currentItems = (state.value as? State.Loaded)?.items.orEmpty()
                state.value = State.Loaded(items = currentItems, savingError = e)
            }
        }
    }

    private suspend fun saveAppearanceMode(item: ItemAppearanceMode) {
        // An id missing from the last loaded modes throws, and onAppearanceModeSelected turns that
        // into a savingError.
        val mode = appearanceModes.firstOrNull { it.id == item.id }
            ?: throw IllegalArgumentException("Unknown appearance mode id: ${item.id}")
        setCurrentAppearanceModeUseCase.execute(SetAppearanceModeUseCase.Request(mode))
    }

}
