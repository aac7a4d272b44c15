package favourites.model

import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple

/** A favourites row that stands for one stored favourite; its tuple carries the list position. */
interface FavouriteTupleHolder {
    fun getFavouriteTuple(): FavouriteTuple
}
