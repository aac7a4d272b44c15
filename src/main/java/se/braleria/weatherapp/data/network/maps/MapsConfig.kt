/*
 * Groups the available map types into a single configuration object.
 */
package se.braleria.weatherapp.data.network.maps

data class MapsConfig(
    val mapTypes: List<MapType>
)
