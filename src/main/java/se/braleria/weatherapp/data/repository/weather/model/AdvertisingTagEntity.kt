package se.braleria.weatherapp.data.repository.weather.model

/**
 * Represents an advertising tag, essentially a key/value dictionary.
 */
data class AdvertisingTagEntity(
    val key: String?,
    val values: List<String> = listOf(),
)
