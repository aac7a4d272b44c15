package se.braleria.weatherapp.ui.pollen.main

import model.PollenType

class PollenComparator : Comparator<PollenType> {
    override fun compare(pollen1: PollenType, pollen2: PollenType): Int {
        return compareValues(pollen1.sortKey(), pollen2.sortKey())
    }
}
