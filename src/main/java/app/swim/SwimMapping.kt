/*
 * Converts between swim place, generic place and coordinate models; toPlaceUI reuses
 * toCoordinates, so its coordinate pair is set only when both latitude and longitude exist.
 */
package app.swim

import app.place.Place
import se.braleria.weatherapp.data.network.forecast.PlaceUI
import se.braleria.weatherapp.ui.swim.SwimPlaceUI
import geo.Coordinates2

fun SwimPlaceUI.toCoordinates(): Coordinates2? {
    val lat = latitude
    val lon = longitude
    // Returns null if either value is missing, e.g. latitude 59.3 with a null longitude gives
    // null.
    return if (lat != null && lon != null) Coordinates2(lat, lon) else null
}

fun SwimPlaceUI.toPlaceUI() = PlaceUI(
    id,
    id,
    null,
    swimReportId,
    null,
    null,
    toCoordinates()?.let { it.latitude to it.longitude },
    name,
    PlaceUI.toUrlizeValue(name),
    region,
    PlaceUI.toUrlizeValue(region),
    null,
    country,
    countryCode,
    null,
    emptyList(),
    Place.PlaceType.SWIM.id,
    emptyList(),
    emptyList(),
    null,
    latitude,
    longitude
)

/**
 * Replaces a missing region, country, country code or report id with an empty string.
 */
fun Place.toSwimPlace() = SwimPlaceUI(
    id = id,
    name = name,
    region = region ?: "",
    country = country ?: "",
    countryCode = countryCode ?: "",
    swimReportId = swimReportId ?: "",
    latitude = coordinates.latitude,
    longitude = coordinates.longitude
)
