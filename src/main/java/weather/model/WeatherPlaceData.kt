/*
 * Groups the selected place with optional push and travel places and a favourite flag; the
 * selected place holds its location names, coordinates and optional report station ids.
 */
package weather.model

import se.braleria.weatherapp.ui.travel.model.TravelPlace

data class WeatherPlaceData(
  val selectedPlace: SelectedPlace,
  val pushPlace: PushPlace?,
  val travelPlace: TravelPlace?,
  val isFavourite: Boolean
) {
  data class SelectedPlace(
    val id: String,
    val type: Int,
    val name: String,
    val region: String?,
    val country: String?,
    val countryCode: String?,
    val continent: String?,
    val pollenStationId: String?,
    val skiReportId: String?,
    val swimReportId: String?,
    val latitude: Double,
    val longitude: Double,
    val isCurrentLocation: Boolean
  ) {
    /**
     * Returns id unchanged, so placeId and id always match.
     */
    val placeId: String get() = id
  }

  data class PushPlace(
    val id: String,
    val name: String?,
    val region: String?,
    val country: String?
  )
}
