/*
 * One swim list entry, where both the place and the ad are nullable.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimListItemDto(
    val place: SwimCourseDto?,
    val ad: SwimAdDto?
)
