package yj

import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import golf.details.items.DetailsItem
import golf.details.items.ItemStickyHeader as StickyHeaderItem

sealed interface WeatherComboState {
	data class Initial(val items: List<DetailsItem>) : WeatherComboState

	data class Ready(
		val items: List<DetailsItem>,
		val itemsHeader: StickyHeaderItem?,
		val sponsor: SponsorItem?,
		val headingText: String?
	) : WeatherComboState

	data object GeneralError : WeatherComboState
}
