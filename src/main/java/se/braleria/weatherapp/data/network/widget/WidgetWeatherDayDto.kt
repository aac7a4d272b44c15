package se.braleria.weatherapp.data.network.widget

internal data class WidgetWeatherDayDto(
    val name: String,
    val weatherSymbol: String,
    val temperatureMax: String,
    val temperatureMin: String
)
