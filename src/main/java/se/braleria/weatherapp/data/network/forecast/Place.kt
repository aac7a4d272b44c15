/*
 * Holds one forecast location's identifiers, names, region, country, coordinates and area lists,
 * with every field nullable.
 */
package se.braleria.weatherapp.data.network.forecast

data class Place(
    val id: String?,
    val weatherId: String?,
    val skiReportId: String?,
    val swimReportId: String?,
    val pollenStationId: String?,
    val climateId: String?,
    val name: String?,
    val urlizedName: String?,
    val region: String?,
    val urlizedRegion: String?,
    val country: String?,
    val countryCode: String?,
    val continent: String?,
    val coordinates: Coordinates?,
    val warningAreas: List<String>?,
    val categories: List<String>?, // look in the companion for values
    val commune: String?,
    val ruleTags: List<String>?,
    val areas: List<Area>?
) {

    /**
     * String values that may appear in the categories list, so a place's kinds can be tested, for
     * example with categories?.contains(CATEGORY_SWIM).
     */
    companion object {
        const val CATEGORY_SWIM = "swim"
        const val CATEGORY_SKIWEATHER = "skiweather"
        const val CATEGORY_SKIREPORT = "skireport"
        const val CATEGORY_GOLF = "golfweather"
    }
}
