/*
 * Extension mappers that convert sponsor and golf domain models into list items and back.
 * Search-result models become clickable place items carrying a name, a subtext and either a deep
 * link or coordinates. The click callback is supplied by the caller and is never copied into the
 * search-result models. Ad keywords are flattened into one Keyword per value.
 */
package app.ui.items

import app.golf.ItemRegularPlace
import app.golf.index.ItemPlace
import mapping.mapSponsor
import geo.Coordinates2
import golf.model.GolfAdPlacement
import golf.model.GolfPlaces
import golf.model.GolfPlacesSearched
import golf.model.GolfRegularPlacesSearched
import se.braleria.weatherapp.ui.sponsor.ItemSponsor
import se.braleria.weatherapp.util.ads.keywords.Keyword
import sponsor.Sponsor
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

fun Sponsor.toSponsorItem(onClick: (SponsorUI) -> Unit): ItemSponsor = ItemSponsor(this.mapSponsor(), onClick)

fun ItemPlace.toSponsorData() = GolfPlacesSearched.GolfPlaceSearchResultItem(
    name = this.placeName,
    subtext = this.placeDescription,
    deepLink = this.linkUrl
)

/**
 * The region goes into subtext and coordinates are kept instead of a link; toSponsorItemState
 * below maps them back the other way.
 */
internal fun ItemRegularPlace.toSponsorStateData() = GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem(
    name = this.placeName,
    subtext = this.placeRegion,
    coordinates = this.coordinates
)

fun GolfPlaces.GolfCourse.toAdItem(onClick: (String, String, String) -> Unit): ItemPlace =
    ItemPlace(
        placeName = this.name,
        placeDescription = this.subtext,
        weatherSymbol = this.weatherSymbol,
        formattedTemperature = this.weatherTemperature,
        linkUrl = this.deepLink,
        onClick = onClick
    )

/**
 * Search results carry no weather data, so the symbol and temperature are set to null.
 */
fun GolfPlacesSearched.GolfPlaceSearchResultItem.toAdItemWithoutDetails(onClick: (String, String, String) -> Unit): ItemPlace =
    ItemPlace(
        placeName = this.name,
        placeDescription = this.subtext,
        weatherSymbol = null,
        formattedTemperature = null,
        linkUrl = this.deepLink,
        onClick = onClick
    )

internal fun GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem.toSponsorItemState(onClick: (String, String, Coordinates2) -> Unit): ItemRegularPlace =
    ItemRegularPlace(
        placeName = this.name,
        placeRegion = this.subtext,
        coordinates = this.coordinates,
        onClick = onClick
    )

/**
 * Each value becomes its own Keyword with the shared key, e.g. key k with values [a, b] gives
 * Keyword(k, a) and Keyword(k, b); empty values give an empty list.
 */
fun GolfAdPlacement.AdKeyword.toKeywords(): List<Keyword> = this.values.map {
    Keyword(this@toKeywords.key, it)
}
