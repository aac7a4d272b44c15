/*
 * Converts favorite place data to stored entities, and stored entities to the domain model.
 */
package se.braleria.weatherapp.data.repository.favorite

import app.favoriteplace.FavoritePlace
import favourites.model.FavouritePlaceData
import geo.Coordinates2 as Coordinates
import se.braleria.weatherapp.data.repository.favorite.model.FavoritePlaceEntity

/**
 * Latitude and longitude both become null when safeCoordinates is null, and toModel then turns
 * such an entity into null.
 */
internal fun FavouritePlaceData.toEntity() = FavoritePlaceEntity(
    id = placeUI.id,
    latitude = placeUI.getSafeCoordinates()?.latitude,
    longitude = placeUI.getSafeCoordinates()?.longitude,
    typeId = placeUI.type
)

// Entities without both coordinates cannot be mapped and yield null.
internal fun FavoritePlaceEntity.toModel(): FavoritePlace? =
    if (latitude != null && longitude != null) FavoritePlace(
        id = id,
        coordinates = Coordinates(
            latitude,
            longitude
        ),
        type = FavoritePlace.PlaceType.fromCode(typeId)
    ) else null
