/*
 * Display values for one station row, including whether a divider is drawn.
 */
package pollen.stations

data class PollenStationUI(
    val id: String,
    val name: String,
    val showDivider: Boolean
)
