package app.element.model

import analytics2.PulseAnalytics

/**
 * Analytics model data class for element view tracking data.
 */
data class ElementViewData(
    val id: String,
    val name: String,
    val title: String,
    val elementType: ElementKind,
    val connectedScreen: PulseAnalytics.ScreenNames.Screen,
    val sponsorName: String? = null,
    val customProperties: Map<*, *>? = null,
) {
    fun hasCustomProperties(): Boolean = customProperties?.isNotEmpty() ?: false
}
