package onboarding.push

import androidx.lifecycle.ViewModel
import events.AdEventFlow
import se.braleria.weatherapp.data.repository.consent.ConsentRepository

class PushOnboardingViewModel(
    private val settingsRepository: ConsentRepository,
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

    fun dismissPushPrompt() {
        dismissEvents.emit(Any())
    }

    fun showOnboarding() {
        showEvents.emit(Any())
    }
}
