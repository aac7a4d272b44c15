/*
 * Holds one engagement event for analytics, with action defaulting to Click and sponsor and custom
 * properties to null.
 */
package app.element.model

import analytics2.PulseAnalytics

/**
 * Analytics model data class for engagement tracking data.
 */
data class EngagementData(
    val id: String,
    val name: String,
    val connectedScreen: PulseAnalytics.ScreenNames.Screen,
    val elementType: ElementKind,
    val action: ActionType2 = ActionType2.Click,
    val sponsorName: String? = null,
    val customProperties: Map<*, *>? = null,
) {
    /**
     * False when customProperties is null or empty.
     */
    fun hasCustomProperties(): Boolean = customProperties?.isNotEmpty() ?: false
}
