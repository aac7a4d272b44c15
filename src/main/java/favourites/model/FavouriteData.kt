/*
 * Groups the current-location favourite, the saved favourites and four content-box lists named by
 * position, each empty unless given.
 */
package favourites.model

import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.ui.favourites.FavouriteListItem

data class FavouriteData(
    val currentLocationFavourite: FavouriteListItem,
    val favourites: List<FavouriteListItem>,
    val top: List<ContentBoxUI> = listOf(),
    val location: List<ContentBoxUI> = listOf(),
    val middle: List<ContentBoxUI> = listOf(),
    val bottom: List<ContentBoxUI> = listOf()
)
