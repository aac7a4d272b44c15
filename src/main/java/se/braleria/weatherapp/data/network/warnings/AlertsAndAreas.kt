/*
 * Pairs a nullable list of alerts with a nullable list of areas.
 */
package se.braleria.weatherapp.data.network.warnings

data class AlertsAndAreas(
    val alerts: List<Alert>?,
    val areas: List<Area>?
)
