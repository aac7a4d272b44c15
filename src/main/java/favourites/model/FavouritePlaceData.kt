/*
 * Pairs a cached favourite tuple with its network place model.
 */
package favourites.model

import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.network.forecast.PlaceUI

data class FavouritePlaceData(
    val favouriteTuple: FavouriteTuple,
    val placeUI: PlaceUI
)
