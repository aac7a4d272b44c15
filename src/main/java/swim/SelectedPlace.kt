/*
 * Holds a chosen place as coordinates plus a flag marking it as my current location. The flag
 * takes part in equality, so the same coordinates with different flags give two unequal places.
 */
package swim

import geo.Coordinates2 as Coordinates

class SelectedPlace(
  val coordinates: Coordinates,
  val isMyCurrentLocation: Boolean,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectedPlace) return false

    if (coordinates != other.coordinates) return false
    if (isMyCurrentLocation != other.isMyCurrentLocation) return false

    return true
  }

  override fun hashCode(): Int {
    var result = coordinates.hashCode()
    result = 31 * result + isMyCurrentLocation.hashCode()
    return result
  }

  override fun toString(): String {
    return "SwimSelectedPlace(coordinates=$coordinates, isMyCurrentLocation=$isMyCurrentLocation)"
  }
}
