/*
 * Carries one favourite place's stored fields, with a nested set of constant defaults for name,
 * list position and icon.
 */
package se.braleria.weatherapp.data.cache.favourites

data class FavouriteTuple(
    val placeId: String,
    val customName: String,
    val iconId: Int,
    val listPosition: Int,
    val createdAt: Long
) {
    object Defaults {
        const val CUSTOM_NAME = ""
        const val LIST_POSITION = -1
        const val ICON_ID = 0
        const val ICON_NAME = "generic heart"
    }
}
