/*
 * Has the same shape as PlacesSearched, but each hit carries coordinates instead of a deep link.
 * The coordinates type is geo.Coordinates2 under a local alias. Item equality and hashing
 * therefore depend on that class's own equals and hashCode.
 */
package swim

import geo.Coordinates2 as Coordinates

class RegularPlacesSearched(
  val message: String?,
  val searchResultItems: List<RegularPlaceSearchResultItem>,
) {

  class RegularPlaceSearchResultItem(
    val name: String,
    val subtext: String,
    val coordinates: Coordinates,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RegularPlaceSearchResultItem) return false

      if (name != other.name) return false
      if (subtext != other.subtext) return false
      // This comparison uses the coordinates class's equals, so whether nearby points count as the
      // same depends entirely on that class.
      if (coordinates != other.coordinates) return false

      return true
    }

    override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + subtext.hashCode()
      result = 31 * result + coordinates.hashCode()
      return result
    }

    override fun toString(): String {
      return "SwimRegularPlaceSearchResultItem(name=$name, subtext=$subtext, coordinates=$coordinates)"
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RegularPlacesSearched) return false

    if (message != other.message) return false
    if (searchResultItems != other.searchResultItems) return false

    return true
  }

  override fun hashCode(): Int {
    var result = message?.hashCode() ?: 0
    result = 31 * result + searchResultItems.hashCode()
    return result
  }

  override fun toString(): String {
    return "SwimRegularPlacesSearched(message=$message, searchResultItems=$searchResultItems)"
  }
}
