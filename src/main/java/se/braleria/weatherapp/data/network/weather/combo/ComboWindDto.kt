package se.braleria.weatherapp.data.network.weather.combo

internal data class ComboWindDto(
    val fromDirection: Float,
    val speed: Float,
    val speedOfGust: Float?,
)
