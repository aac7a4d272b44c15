package se.braleria.weatherapp.data.network.widget

internal data class WidgetWeatherOpenLinkDto(
    val url: String
)
