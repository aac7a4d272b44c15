/*
 * Groups the parts of golf place details, namely heading, sponsor, forecast, forecast link with
 * its label, and footer, each nullable.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfPlaceDetailsDataEntity(
    val heading: GolfListHeadingDataEntity?,
    val sponsor: GolfSponsorDataEntity?,
    val weatherForecast: GolfDetailsForecastDataEntity?,
    val forecastLink: String?,
    val forecastLinkLabel: String?,
    val footer: GolfListFooterDataEntity?
)
