package app.feed

import app.list.items.ItemPlace
import callbacks.ClickAction2
import callbacks.InflaterFunction
import mapping.mapSponsor
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.ads.keywords.Keyword
import sponsor.Sponsor
import swim.AdPlacement
import swim.PlacesSearched
import swim.Places
import swim.RegularPlacesSearched
import ui.swim.items.ItemSwimRegularPlace as RegularPlaceItem

// Small, focused functions to convert between search, sponsor and ad models and list items.

fun Sponsor.toSponsorItem(onClick: ClickAction2): SponsorItem =
    SponsorItem(sponsor = this.mapSponsor(), onClick)

fun PlacesSearched.PlaceSearchResultItem.toCompactItem(onClick: InflaterFunction): ItemPlace =
    ItemPlace(
        placeName = name,
        placeDescription = subtext,
        linkUrl = deepLink,
        inflate = onClick,
        weatherTemperature = null
    )

fun RegularPlacesSearched.RegularPlaceSearchResultItem.toDetailItem(onClick: InflaterFunction): RegularPlaceItem =
    RegularPlaceItem(
        placeName = name,
        placeRegion = subtext,
        coordinates = coordinates,
        inflate = onClick
    )

fun ItemPlace.toFlatItem(): PlacesSearched.PlaceSearchResultItem =
    PlacesSearched.PlaceSearchResultItem(
        name = placeName,
        subtext = placeDescription,
        deepLink = linkUrl
    )

fun RegularPlaceItem.toSummaryItem(): RegularPlacesSearched.RegularPlaceSearchResultItem =
    RegularPlacesSearched.RegularPlaceSearchResultItem(
        name = placeName,
        subtext = placeRegion,
        coordinates = coordinates
    )

fun AdPlacement.AdKeyword.toKeywords(): List<Keyword> =
    values.map { Keyword(key, it) }

fun Places.Course.toListItem(onClick: InflaterFunction): ItemPlace = ItemPlace(
    placeName = name,
    placeDescription = subtext,
    linkUrl = deepLink,
    inflate = onClick,
    weatherTemperature = weatherTemperature
)
