/*
 * Sorts items by Pollen name; each argument is cast, so non-Pollen items throw ClassCastException.
 */
package se.braleria.weatherapp.ui.pollen.main

import se.braleria.weatherapp.data.network.pollen.Pollen

class PollenNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Pollen).name, (b as Pollen).name)
}
