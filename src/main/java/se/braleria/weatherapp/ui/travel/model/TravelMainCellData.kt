/*
 * Holds a cell's label and two color attribute values, with no behavior.
 */
package se.braleria.weatherapp.ui.travel.model

data class TravelMainCellData(
    val label: String,
    val backgroundColorAttr: Int,
    val textColorAttr: Int
)
