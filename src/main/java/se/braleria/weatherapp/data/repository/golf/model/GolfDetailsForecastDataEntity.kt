/*
 * Pairs optional column headers with a non-null list of forecast items.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfDetailsForecastDataEntity(
    val headers: GolfDetailsForecastHeaderEntity?,
    val items: List<GolfDetailsItemEntity>,
)
