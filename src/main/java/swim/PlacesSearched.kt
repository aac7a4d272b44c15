/*
 * Holds the result of a place search: an optional message and a list of hits, each with a name, a
 * subtext and a deep-link string. Equality is by content, and the item lists compare element by
 * element in order.
 */
package swim

class PlacesSearched(
  val message: String?,
  val searchResultItems: List<PlaceSearchResultItem>,
) {

  /**
   * One search hit. All three fields take part in equality, so two hits with the same name but
   * different links are different.
   */
  class PlaceSearchResultItem(
    val name: String,
    val subtext: String,
    val deepLink: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PlaceSearchResultItem) return false

      if (name != other.name) return false
      if (subtext != other.subtext) return false
      if (deepLink != other.deepLink) return false

      return true
    }

    override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + subtext.hashCode()
      result = 31 * result + deepLink.hashCode()
      return result
    }

    override fun toString(): String {
      return "SwimPlaceSearchResultItem(name=$name, subtext=$subtext, deepLink=$deepLink)"
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlacesSearched) return false

    if (message != other.message) return false
    if (searchResultItems != other.searchResultItems) return false

    return true
  }

  override fun hashCode(): Int {
    // A null message adds 0 to the hash, so a result with no message and no items hashes to 0.
    var result = message?.hashCode() ?: 0
    result = 31 * result + searchResultItems.hashCode()
    return result
  }

  override fun toString(): String {
    return "SwimPlacesSearched(message=$message, searchResultItems=$searchResultItems)"
  }
}
