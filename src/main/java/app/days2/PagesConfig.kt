/*
 * Pairs an integer id with the ordered list of PageDay pages.
 */
package app.days2

import se.braleria.weatherapp.ui.combo.screen.day.model.PageDay

data class PagesConfig(
    val id: Int,
    val pages: List<PageDay>,
)
