/*
 * Passes tab selection changes to TabStyler, which styles the selected and unselected tabs;
 * reselecting a tab does nothing.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import com.google.android.material.tabs.TabLayout
import tabs.TabStyler

class TabSelectionListener : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        TabStyler.styleUnselected(tab)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        TabStyler.styleSelected(tab)
    }
}
