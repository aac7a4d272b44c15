/*
 * Holds nullable algae level, description and measurement date as text.
 */
package app.swim

data class SwimAlgaeUI(
    val level: String?,
    val description: String?,
    val measuredDate: String?
)
