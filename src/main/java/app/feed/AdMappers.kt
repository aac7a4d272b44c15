/*
 * Converts sponsors, search results, ad keywords and courses into list items, and converts list
 * items back into search results. toCompactItem and toFlatItem form a pair for ItemPlace, and
 * toDetailItem and toSummaryItem form a pair for RegularPlaceItem. The reverse direction keeps
 * only the data fields.
 */
package app.feed

import app.list.items.ItemPlace
import mapping.mapSponsor
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.ads.keywords.Keyword
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import geo.Coordinates2
import sponsor.Sponsor
import swim.AdPlacement
import swim.PlacesSearched
import swim.Places
import swim.RegularPlacesSearched
import ui.swim.items.ItemSwimRegularPlace as RegularPlaceItem

// Small, focused functions to convert between search, sponsor and ad models and list items.

fun Sponsor.toSponsorItem(onClick: (SponsorUI) -> Unit): SponsorItem =
    SponsorItem(sponsorUI = this.mapSponsor(), onClick)

/**
 * formattedTemperature is always null here, while toListItem fills it from weatherTemperature.
 */
fun PlacesSearched.PlaceSearchResultItem.toCompactItem(onClick: (String, String, String) -> Unit): ItemPlace =
    ItemPlace(
        placeName = name,
        placeDescription = subtext,
        linkUrl = deepLink,
        onClick = onClick,
        formattedTemperature = null
    )

fun RegularPlacesSearched.RegularPlaceSearchResultItem.toDetailItem(onClick: (String, String, Coordinates2) -> Unit): RegularPlaceItem =
    RegularPlaceItem(
        placeName = name,
        placeRegion = subtext,
        coordinates = coordinates,
        onClick = onClick
    )

/**
 * Reverses toCompactItem. The click handler and formattedTemperature are dropped, so converting
 * back to an item needs a new handler.
 */
fun ItemPlace.toFlatItem(): PlacesSearched.PlaceSearchResultItem =
    PlacesSearched.PlaceSearchResultItem(
        name = placeName,
        subtext = placeDescription,
        deepLink = linkUrl
    )

/**
 * Reverses toDetailItem. The click handler is dropped.
 */
fun RegularPlaceItem.toSummaryItem(): RegularPlacesSearched.RegularPlaceSearchResultItem =
    RegularPlacesSearched.RegularPlaceSearchResultItem(
        name = placeName,
        subtext = placeRegion,
        coordinates = coordinates
    )

/**
 * Makes one Keyword per value, each with the same key. For example, key k with values [a, b] gives
 * (k, a) and (k, b). Empty values give an empty list.
 */
fun AdPlacement.AdKeyword.toKeywords(): List<Keyword> =
    values.map { Keyword(key, it) }

fun Places.Course.toListItem(onClick: (String, String, String) -> Unit): ItemPlace = ItemPlace(
    placeName = name,
    placeDescription = subtext,
    linkUrl = deepLink,
    onClick = onClick,
    formattedTemperature = weatherTemperature
)
