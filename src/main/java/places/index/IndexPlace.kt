/*
 * A listed place with its kind; only id and type are required.
 */
package places.index

import places.index.IndexPlace.PlaceType

data class IndexPlace(
    val id: String,
    val type: PlaceType,
    val name: String?,
    val region: String?,
    val country: String?,
    val skiReportId: String?,
) {
    enum class PlaceType {
        SKI,
        SWIM,
        OTHER,
    }
}
