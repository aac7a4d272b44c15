/*
 * Backs a prompt that suggests a new push place in place of the current one. Both texts are
 * formatted once, at construction, from string resources and the launch args' place names, and
 * published as a fixed pair in uiState. Actions are sent on three AdEventFlow streams whose flows
 * the screen observes: selectPlace sends the new place's id and confirm sends on confirmed.
 * dismissOnboarding writes nothing to a stream; it only marks the onboarding as seen in the
 * settings repository.
 */
package app.zendanix

import androidx.lifecycle.ViewModel
import events.AdEventFlow
import app.prefs.ConsentRepository2 as SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.push.suggestion.PushSuggestionLaunchArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider

class PushSuggestionViewModel(
    args: PushSuggestionLaunchArgs,
    private val settingsRepository: SettingsRepository,
    resourcesProvider: ResourcesProvider,
) : ViewModel() {

    private val currentPlaceText = String.format(resourcesProvider.getString(R.string.push_suggestion_current_place), args.currentPlaceName)
    private val newPlaceText = String.format(resourcesProvider.getString(R.string.push_suggestion_new_place), args.newPlaceName)

    private val _selectedPlace = AdEventFlow<String>()
    val selectedPlace = _selectedPlace.flow

    private val _dismissed = AdEventFlow<Any>()
    val dismissed = _dismissed.flow

    private val _confirmed = AdEventFlow<Any>()
    val confirmed = _confirmed.flow

    // Pair of the current and the new place texts.
    val uiState = MutableStateFlow(
        currentPlaceText to
        newPlaceText
    ).asStateFlow()

    private val launchArgs: PushSuggestionLaunchArgs = args

    fun dismissOnboarding() {
        settingsRepository.markPushOnboardingSeen()
    }

    fun confirm() {
        _confirmed.send(Any())
    }

    fun dismissPrompt() {
        _dismissed.send(Any())
    }

    /**
     * Sends on the same stream as dismissPrompt, so observers can't tell a skip from a dismissal.
     */
    fun skipPrompt() {
        _dismissed.send(Any())
    }

    fun selectPlace() {
        _selectedPlace.send(launchArgs.newPlaceId)
    }
}
