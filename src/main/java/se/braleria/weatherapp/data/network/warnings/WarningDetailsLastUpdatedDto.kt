/*
 * Last-updated label, stored as plain text rather than a parsed date.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsLastUpdatedDto(val text: String)
