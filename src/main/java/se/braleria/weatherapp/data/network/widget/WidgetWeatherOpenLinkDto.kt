/*
 * Wraps the URL that the mapper copies into the model's openLink.
 */
package se.braleria.weatherapp.data.network.widget

data class WidgetWeatherOpenLinkDto(
    val url: String
)
