package timing

/** Time windows, in days, over which the app counts events. */
enum class TimeWindow(val days: Int) {
    /** Visits to the current place counted before suggesting a push place switch. */
    PushSuggestion(days = 30),
}
