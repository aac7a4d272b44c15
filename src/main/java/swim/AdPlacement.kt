/*
 * Holds one ad slot: its position in a list, an inventory code, a view name and keyword targeting.
 * Equality and hashing are written by hand over all four fields, so two placements with the same
 * content compare equal. The keyword lists compare element by element through AdKeyword.equals, in
 * list order.
 */
package swim

class AdPlacement(
  val positionOnList: Int,
  val inventoryCode: String,
  val viewName: String,
  val keywords: List<AdKeyword>,
) {

  /**
   * One targeting key with several values. Both the order and the number of values matter for
   * equality, so ["a","b"] and ["b","a"] count as different keywords.
   */
  class AdKeyword(
    val key: String,
    val values: List<String>,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AdKeyword) return false

      if (key != other.key) return false
      if (values != other.values) return false

      return true
    }

    override fun hashCode(): Int {
      var result = key.hashCode()
      result = 31 * result + values.hashCode()
      return result
    }

    override fun toString(): String {
      return "AdKeyword(key=$key, values=$values)"
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdPlacement) return false

    if (positionOnList != other.positionOnList) return false
    if (inventoryCode != other.inventoryCode) return false
    if (viewName != other.viewName) return false
    if (keywords != other.keywords) return false

    return true
  }

  override fun hashCode(): Int {
    var result = positionOnList.hashCode()
    result = 31 * result + inventoryCode.hashCode()
    result = 31 * result + viewName.hashCode()
    result = 31 * result + keywords.hashCode()
    return result
  }

  override fun toString(): String {
    // The printed name carries a "Swim" prefix that the class name does not have, so log searches
    // must use this prefix.
    return "SwimAdPlacement(positionOnList=$positionOnList, inventoryCode=$inventoryCode, viewName=$viewName, keywords=$keywords)"
  }
}
