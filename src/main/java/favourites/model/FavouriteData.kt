package favourites.model

import recycler.RecyclerItem
import se.braleria.weatherapp.ui.favourites.FavouriteListItem

data class FavouriteData(
    val currentLocationFavourite: FavouriteListItem,
    val favourites: List<RecyclerItem>,
    val top: List<RecyclerItem> = listOf(),
    val location: List<RecyclerItem> = listOf(),
    val middle: List<RecyclerItem> = listOf(),
    val bottom: List<RecyclerItem> = listOf()
)
