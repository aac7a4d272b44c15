package app.ui.items

import app.golf.ItemRegularPlace
import listitems.ItemPlace
import mapping.SponsorMapper
import golf.model.GolfPlaces
import golf.model.GolfPlacesSearched
import golf.model.GolfRegularPlacesSearched
import model.Keywords
import se.braleria.weatherapp.ui.sponsor.ItemSponsor
import se.braleria.weatherapp.util.ads.keywords.Keyword
import sponsor.Sponsor

fun Sponsor.toSponsorItem(onClick: (String) -> Unit): ItemSponsor = ItemSponsor(SponsorMapper.map(this), onClick)

fun ItemPlace.toSponsorData() = GolfPlacesSearched.GolfPlaceSearchResultItem(
    name = this.name,
    subtext = this.subtext,
    deepLink = this.deepLink
)

fun ItemRegularPlace.toSponsorStateData() = GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem(
    name = this.name,
    subtext = this.subtext,
    coordinates = this.coordinates
)

fun GolfPlaces.GolfCourse.toAdItem(onClick: (String, String, String) -> Unit): ItemPlace =
    ItemPlace(
        name = this.name,
        subtext = this.subtext,
        tintedWeatherSymbol = this.weatherSymbol,
        tintedWeatherTemperature = this.weatherTemperature,
        deepLink = this.deepLink,
        onGolfMoreTooltipClicked = onClick
    )

fun GolfPlacesSearched.GolfPlaceSearchResultItem.toAdItemWithoutDetails(onClick: (String, String, String) -> Unit): ItemPlace =
    ItemPlace(
        name = this.name,
        subtext = this.subtext,
        tintedWeatherSymbol = null,
        tintedWeatherTemperature = null,
        deepLink = this.deepLink,
        onGolfMoreTooltipClicked = onClick
    )

fun GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem.toSponsorItemState(onClick: (String, String, String) -> Unit): ItemRegularPlace =
    ItemRegularPlace(
        name = this.name,
        subtext = this.subtext,
        coordinates = this.coordinates,
        onAddGolfFavorite = onClick
    )

fun Keywords.KeywordSource.toKeywords(): List<Keyword> = this.keywords.map {
    Keyword(this@toKeywords.source, it)
}
