package se.braleria.weatherapp.data.network.widget

internal data class WidgetWeatherLocationDto(
    val name: String,
)
