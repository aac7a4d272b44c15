/*
 * Drives the push onboarding screen by emitting show and dismiss events that observers collect
 * from the two exposed flows. Marking the onboarding as seen is persisted through the consent
 * repository.
 */
package onboarding.push

import androidx.lifecycle.ViewModel
import events.AdEventFlow
import app.prefs.ConsentRepository2

class PushOnboardingViewModel(
    private val settingsRepository: ConsentRepository2,
) : ViewModel() {

    private val showEvents = AdEventFlow<Any>()
    private val dismissEvents = AdEventFlow<Any>()

    val showFlow = showEvents.flow()
    val dismissFlow = dismissEvents.flow()

    fun markSeen() {
        settingsRepository.markPushOnboardingSeen()
    }

    fun dismissOnboarding() {
        dismissEvents.emit(Any())
    }

    /**
     * Emits on the same dismiss stream as dismissOnboarding, so observers cannot tell the two
     * apart.
     */
    fun dismissPushPrompt() {
        dismissEvents.emit(Any())
    }

    fun showOnboarding() {
        showEvents.emit(Any())
    }
}
