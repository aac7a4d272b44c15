package pages

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import se.braleria.weatherapp.ui.onboarding.OnboardingActivity.OnboardingStep
import se.braleria.weatherapp.ui.onboarding.OnboardingActivity.ReadMoreLink

/**
 * The onboarding pages in order: welcome, free, better, location; then the consent message about data and ads, and the
 * main screen. The pages move it on; their read-more links open in the web view.
 */
class OnboardingViewModel : ViewModel() {

    private val step = MutableStateFlow(OnboardingStep.GDPR_WELCOME)
    private val prompts = Channel<Unit>(Channel.BUFFERED)
    private val links = Channel<String>(Channel.BUFFERED)

    fun navigationEvents(): Flow<OnboardingStep> = step

    fun consentPrompts(): Flow<Unit> = prompts.receiveAsFlow()

    fun webViewLinks(): Flow<String> = links.receiveAsFlow()

    /** Whether the onboarding is through. */
    fun booleanState(): Flow<Boolean> = step.map { it == OnboardingStep.MAIN }

    fun onNext() {
        step.value = OnboardingStep.entries[step.value.ordinal + 1]
    }

    fun onReadMore(link: ReadMoreLink) {
        links.trySend(READ_MORE_URL + link.name.lowercase().replace('_', '-'))
    }

    /** The location question is answered, whichever way. */
    fun onPermissionGranted() {
        if (step.value == OnboardingStep.GDPR_LOCATION) onNext()
    }

    fun onDataHandlingAds() {
        prompts.trySend(Unit)
        onNext()
    }

    private companion object {
        const val READ_MORE_URL = "https://www.forecast.example/privacy/"
    }
}
