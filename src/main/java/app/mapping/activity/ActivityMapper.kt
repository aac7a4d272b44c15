/*
 * Converts a Place into an IndexPlace with the same fields, mapping SKI and SWIM types directly
 * and every other type to OTHER.
 */
package app.mapping.activity

import app.place.Place
import places.index.IndexPlace

fun Place.toActivityModel(): IndexPlace {
    return IndexPlace(
        id,
        type.toActivityType(),
        name,
        region,
        country,
        skiReportId
    )
}

fun Place.PlaceType.toActivityType() = when (this) {
    Place.PlaceType.SKI -> IndexPlace.PlaceType.SKI
    Place.PlaceType.SWIM -> IndexPlace.PlaceType.SWIM
    else -> IndexPlace.PlaceType.OTHER
}
