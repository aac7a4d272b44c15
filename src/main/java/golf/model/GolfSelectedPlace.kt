/*
 * Selected place as coordinates plus a flag for whether it is the current location.
 */
package golf.model

import geo.Coordinates2 as Coordinates

data class GolfSelectedPlace(
    val coordinates: Coordinates,
    val isMyCurrentLocation: Boolean
)
