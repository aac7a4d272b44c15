/*
 * Reviewer label with a bold flag; a null name gets a default for each subtype, and
 * WeatherAuthority is bold by default.
 */
package se.braleria.weatherapp.data.network.reviews

sealed class SwimReviewer(val name: String, val isBold: Boolean) {

    class Regular(name: String?, isBold: Boolean = false) : SwimReviewer(name ?: "Skyview user", isBold)
    class WeatherAuthority(name: String?, isBold: Boolean = true) : SwimReviewer(name ?: "Havs- och vattenmyndigheten", isBold)
}
