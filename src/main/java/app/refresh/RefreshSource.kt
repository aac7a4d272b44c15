package app.refresh

/** What asked the forecast to reload: a pull to refresh, the network coming back, or the error's retry button. */
enum class RefreshSource {
    Default,
    NetworkRefresh,
    Retry,
}
