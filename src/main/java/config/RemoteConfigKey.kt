package config

/** The remote config parameters the app reads, each under its key name. */
enum class RemoteConfigKey(val keyName: String) {
    SkiWeatherInMore("ski_weather_in_more"),
    SkiWeatherPisteMap("ski_weather_piste_map"),
    LegalPrivacyTitle("legal_privacy_title"),
    DayDetailsComboPromptConfig("day_details_combo_prompt_config"),
    LoginInMore("login_in_more"),
    AppReviewPromptConfig("app_review_prompt_config"),
}
