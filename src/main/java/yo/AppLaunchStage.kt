package yo

/** The app opening count at which a launch stage (the consent onboarding on first open) shows. */
enum class AppLaunchStage(val value: Int) {
    Gdpr(1)
}
