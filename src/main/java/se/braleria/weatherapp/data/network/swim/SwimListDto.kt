/*
 * Bundles everything a swim list screen shows, including the change-location popup texts.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimListDto(
    val sponsor: SwimSponsorDto?,
    val searchBox: SwimSearchBoxDto?,
    val heading: SwimListHeadingDto?,
    val text: String?,
    val listItems: List<SwimListItemDto>,
    val footer: SwimListFooterDto?,
    val changeLocationPopup: SwimChangeLocationPopupDto,
)
