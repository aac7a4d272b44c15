/*
 * Carries one golf list page; only listItems and changeLocationPopup are non-null, and every other
 * part may be absent.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfListDto(
    val sponsor: GolfSponsorDto?,
    val searchBox: GolfSearchBoxDto?,
    val heading: GolfListHeadingDto?,
    val text: String?,
    val listItems: List<GolfListItemDto>,
    val footer: GolfListFooterDto?,
    val changeLocationPopup: GolfChangeLocationPopupDto
)
