package se.braleria.weatherapp.data.network.widget

internal data class WidgetWeatherTemperatureDto(
    val temperatureMax: String,
    val temperatureMin: String
)
