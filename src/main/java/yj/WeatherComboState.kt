/*
 * Defines the screen states for the combo view. Initial carries only items. Ready adds an optional
 * sticky header, sponsor and heading text. GeneralError carries no data.
 */
package yj

import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import recycler.RecyclerItem
import golf.details.items.ItemStickyHeader as StickyHeaderItem

sealed interface WeatherComboState {
	data class Initial(val items: List<RecyclerItem>) : WeatherComboState

	data class Ready(
		val items: List<RecyclerItem>,
		val itemsHeader: StickyHeaderItem?,
		val sponsor: SponsorItem?,
		val headingText: String?
	) : WeatherComboState

	data object GeneralError : WeatherComboState
}
