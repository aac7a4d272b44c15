/*
 * Swim report for one place; every field is nullable, and datetime stays an unparsed string.
 */
package se.braleria.weatherapp.data.network.swim

import se.braleria.weatherapp.data.network.reviews.Review

data class SwimReport(
    val id: String?,
    val name: String?,
    val review: Review?,
    val algae: Algae?,
    val waterQuality: WaterQuality?,
    val datetime: String?,
    val uv: Uv?,
    val information: String?
)
