/*
 * Supplies the pixel heights of the toolbar, tab layout and bottom navigation. Each is read
 * lazily, once, from dimension resources, and totalChromePx sums them for the viewport estimate.
 */
package se.braleria.weatherapp.util.ui.screen.viewport

import org.koin.core.annotation.Single
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

@Single
class ViewportChromeProvider(
    val resourcesProvider: ResourcesProvider,
) {
    val toolbarPx: Int by lazy { dimen(R.dimen.main_toolbar_height) }
    val tabsPx: Int by lazy { dimen(R.dimen.tab_layout_height) }
    /**
     * Bottom navigation counts its shadow height as well as its bar height.
     */
    val bottomNavPx: Int by lazy {
        dimen(R.dimen.design_bottom_navigation_shadow_height) +
            dimen(R.dimen.design_bottom_navigation_height)
    }

    private fun dimen(id: Int): Int = resourcesProvider.getDimensionPixelSize(id)

    fun totalChromePx(): Int = toolbarPx + tabsPx + bottomNavPx
}
