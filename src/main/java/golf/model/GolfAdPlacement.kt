/*
 * Immutable ad slot: list position, inventory code, view name and keyword targeting.
 */
package golf.model

data class GolfAdPlacement(
    val positionOnList: Int,
    val inventoryCode: String,
    val viewName: String,
    val keywords: List<AdKeyword>
) {
    data class AdKeyword(val key: String, val values: List<String>)
}
