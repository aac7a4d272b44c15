/*
 * Bundles a heading with its list of warnings; only text may be null.
 */
package se.braleria.weatherapp.data.repository.warning.model

data class WarningSectionEntity(
    val headingText: String,
    val warnings: List<WarningEntity>,
    val locationButtonText: String,
    val text: String?
)
