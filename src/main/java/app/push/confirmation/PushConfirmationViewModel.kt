/*
 * Loads a place by id when created, publishes its name through a state flow, and lets the screen
 * either subscribe that place to push notifications or decline. Each path records that the default
 * push prompt was displayed and then emits a one-shot event. A failed load does the same and emits
 * the event that a finished subscription emits. Subscribing uses the place stored by the init
 * load, so it depends on that load having finished first.
 */
package app.push.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.AdEventFlow
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import app.prefs.ConsentRepository2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.place.Place
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract

class PushConfirmationViewModel(
    private val placeId: String,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val notificationsRepository: SettingsRepository2,
    private val pushSettingsRepository: ConsentRepository2,
    private val dispatcherProvider: DispatcherProvider2,
    private val errorReporter: ErrorReporter2
) : ViewModel() {

    /**
     * Set only by the init load; stays null until that load finishes, or for good if it throws.
     */
    private var place: Place? = null

    private val pushPromptEvents = AdEventFlow<Any>()
    private val confirmEvents = AdEventFlow<Any>()
    private val placeStateSource = MutableStateFlow("")

    val urlizedName = pushPromptEvents.flow
    val pushPromptVisible = confirmEvents.flow
    val urlizedRegion = placeStateSource.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                place = placeRepository.getPlaceById(placeId)
                // A place that loads as null publishes an empty string, the same as the flow's
                // initial value.
                placeStateSource.value = place?.name.orEmpty()
            } catch (e: Exception) {
                errorReporter.addCustomLogMessage("PushConfirmationViewModel.init: placeId=$placeId")
                errorReporter.report(e)
                // On a failed load the prompt is marked shown and the subscribe event is emitted,
                // so the screen gets that signal even without a place.
                pushSettingsRepository.setDefaultPushPromptDisplayed()
                pushPromptEvents.emit(Any())
            }
        }
    }

    fun declineSubscription() {
        markPushPromptShown()
        // Declining emits on confirmEvents, exposed as pushPromptVisible, and not on the event
        // that subscribing emits.
        confirmEvents.emit(Any())
    }

    fun markPushPromptShown() {
        pushSettingsRepository.setDefaultPushPromptDisplayed()
    }


    fun subscribeToPlace() {
        viewModelScope.launch {
            try {
                withContext(dispatcherProvider.io) {

                    // While place is still null the subscription is skipped without an error, but
                    // the finally block below still runs.
                    val savedPlace = place ?: return@withContext null

                    notificationsRepository.subscribePlaceForPush(
                        placeId = savedPlace.id,
                        warningAreaIds = savedPlace.warningAreas,
                        talkAreaIds = savedPlace.areasIds
                    )
                }

            } catch (e: Exception) {
                errorReporter.report(e)
            } finally {
                // Runs whether the subscription succeeded, threw or was skipped, so each call
                // marks the prompt shown and emits one event.
                markPushPromptShown()
                pushPromptEvents.emit(Any())
            }
        }
    }
}
