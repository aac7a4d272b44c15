/*
 * Converts a Coordinates value to geo.Coordinates2, or returns null when either part is missing.
 */
package se.braleria.weatherapp.data.network.forecast

fun Coordinates.toModel(): geo.Coordinates2? {
    return if (lat != null && lon != null) {
        geo.Coordinates2(lat, lon)
    } else {
        null
    }
}
