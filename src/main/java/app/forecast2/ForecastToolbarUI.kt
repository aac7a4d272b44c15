/*
 * Immutable toolbar state: title, subtitle, favourite flag and notification list.
 */
package app.forecast2

data class ForecastToolbarUI(
    val title: String?,
    val subtitle: String?,
    val isFavourite: Boolean,
    val notifications: List<*>,
)
