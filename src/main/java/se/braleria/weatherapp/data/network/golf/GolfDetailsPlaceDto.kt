/*
 * Groups a golf place's detail sections, each nullable, so callers must handle any missing
 * section.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfDetailsPlaceDto(
    val heading: GolfListHeadingDto?,
    val sponsor: GolfSponsorDto?,
    val weatherForecast: GolfDetailsForecastDto?,
    val forecastLink: GolfForecastLink?,
    val footer: GolfListFooterDto?
)
