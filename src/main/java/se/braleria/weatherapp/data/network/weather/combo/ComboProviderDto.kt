package se.braleria.weatherapp.data.network.weather.combo

internal data class ComboProviderDto(
    val name: String,
    val forecast: ComboForecastDto?,
)
