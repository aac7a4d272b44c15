/*
 * Orders pollen entries in ascending order of their type field, using compareValues on the two
 * type values.
 */
package se.braleria.weatherapp.ui.pollen.main

import se.braleria.weatherapp.data.network.pollen.Pollen as PollenType

class PollenComparator : Comparator<PollenType> {
    override fun compare(pollen1: PollenType, pollen2: PollenType): Int {
        return compareValues(pollen1.type, pollen2.type)
    }
}
