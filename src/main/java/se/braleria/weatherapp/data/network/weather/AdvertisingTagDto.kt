/*
 * One advertising tag: a nullable key and values defaulting to an empty list.
 */
package se.braleria.weatherapp.data.network.weather

data class AdvertisingTagDto(
    val key: String?,
    val values: List<String> = emptyList(),
)
