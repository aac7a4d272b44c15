package onboarding

// What the app asks of onboarding: whether today is an onboarding day, counting app opens, and
// whether the push-enable or PushSuggestion (push place) onboarding is due.
interface OnboardingContract {
    fun isOnboardingDay(): Boolean
    fun onAppOpen()
    fun shouldShowPushEnableOnboarding(): Boolean
    suspend fun shouldShowPushSuggestionOnboarding(): Boolean
}

// The app-opening counts on which an onboarding step is shown.
enum class OnboardingDay(val day: Int) {
    PushEnable(3),
    PushSuggestion(7),
}
