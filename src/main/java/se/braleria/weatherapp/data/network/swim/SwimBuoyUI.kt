/*
 * Buoy details where lat, lon and email must be non-null strings; the other four fields may be
 * null.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimBuoyUI(
    val placeName: String?,
    val placeCommune: String?,
    val lat: String,
    val lon: String,
    val email: String,
    val subject: String?,
    val body: String?
)
