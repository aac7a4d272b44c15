/*
 * Groups the month, attribute and continent option lists in one holder whose fields can each be
 * reassigned.
 */
package se.braleria.weatherapp.ui.travel.model.spinner

import se.braleria.weatherapp.ui.travel.model.Continent

data class SpinnersData(
    var monthList: List<SpinnerMonth>,
    var attributeList: List<SpinnerAttribute>,
    var continentList: List<Continent>
)
