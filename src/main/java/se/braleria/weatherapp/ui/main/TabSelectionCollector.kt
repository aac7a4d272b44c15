/*
 * Moves the activity's tab layout to the tab index named by each emission.
 */
package se.braleria.weatherapp.ui.main

import kotlinx.coroutines.flow.FlowCollector

internal class TabSelectionCollector(private val activity: MainActivity) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        activity.binding.tabLayout.apply {
            // The tab is selected only when the index differs from the current selection, so
            // emitting 2 while tab 2 is already shown does nothing.
            if (activity.binding.tabLayout.selectedTabPosition != value) {
                val tab = getTabAt(value)
                selectTab(tab)
            }
        }
    }
}
