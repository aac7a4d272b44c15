package golf.model

import geo.Coordinates

data class GolfSelectedPlace(
    val coordinates: Coordinates,
    val isMyCurrentLocation: Boolean
)
