/*
 * Maps screen events to analytics names, e.g. ScreenViewed("home") becomes "screen:home".
 */
package app.tracking.screens

sealed interface ScreenEvent {
    fun toAnalyticsName(): String =
        when (this) {
            is ScreenViewed -> "screen:$screenName"
        }

    data class ScreenViewed(val screenName: String) : ScreenEvent
}
