package errors

/** The location settings the forecast needs were not turned on when the app asked for them. */
object SettingsNotResolvedError : Exception("SettingsNotResolvedError")
