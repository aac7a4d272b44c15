/*
 * Holds nullable water-quality level, description and measurement date as text.
 */
package app.swim

data class SwimWaterQualityUI(
    val level: String?,
    val description: String?,
    val measuredDate: String?
)
