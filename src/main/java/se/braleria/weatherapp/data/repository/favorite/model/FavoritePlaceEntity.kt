/*
 * Value record of a favourite place: id, nullable coordinates and type id.
 */
package se.braleria.weatherapp.data.repository.favorite.model

data class FavoritePlaceEntity(
    val id: String,
    val latitude: Double?,
    val longitude: Double?,
    val typeId: Int,
)
