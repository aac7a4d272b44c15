/*
 * Immutable description of a place: id, name, kind, coordinates and time zone, plus optional
 * region and report or station ids, and lists of warning areas, area ids and rule tags. Data-class
 * equality compares every field.
 */
package app.place

import geo.Coordinates2 as Coordinates

data class Place(
    val id: String,
    val name: String,
    val type: PlaceType,
    val coordinates: Coordinates,
    val region: String?,
    val country: String?,
    val continent: String?,
    val countryCode: String?,
    val skiReportId: String?,
    val pollenStationId: String?,
    val climateId: String?,
    val swimReportId: String?,
    val timezone: String,
    val warningAreas: List<String>,
    val areasIds: List<String>,
    val urlizedName: String?,
    val urlizedRegion: String?,
    val ruleTags: List<String>
) {
    /**
     * Each kind carries a numeric id, and OTHER uses -1.
     */
    enum class PlaceType(val id: Int) {
        REGULAR(0),
        SKI(1),
        SWIM(2),
        GOLF(3),
        OTHER(-1)
    }
}
