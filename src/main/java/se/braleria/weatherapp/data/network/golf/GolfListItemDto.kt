/*
 * One golf list row; place and ad are both nullable, so either may be missing.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfListItemDto(
    val place: GolfCourseDto?,
    val ad: GolfAdDto?
)
