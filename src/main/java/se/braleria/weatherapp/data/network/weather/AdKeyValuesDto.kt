/*
 * Holds two required advertising tag lists, one under google and one under xandr.
 */
package se.braleria.weatherapp.data.network.weather

data class AdKeyValuesDto(
    val google: List<AdvertisingTagDto>,
    val xandr: List<AdvertisingTagDto>,
)
