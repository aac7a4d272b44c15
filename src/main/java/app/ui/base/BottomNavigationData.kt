/*
 * Immutable pairing of a bottom navigation item and its view.
 */
package app.ui.base

import se.braleria.weatherapp.util.ui.bottomnavigation.BottomNavigationKlartView

data class BottomNavigationData(
        val screen : BottomNavItem,
        val view : BottomNavigationKlartView
)
