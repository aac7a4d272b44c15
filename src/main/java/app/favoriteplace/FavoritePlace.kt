/*
 * Pairs a place id and coordinates with a place type whose integer code reads back as Ski, Swim or
 * Golf, and as Regular for 0 or any other code.
 */
package app.favoriteplace

import geo.Coordinates2

data class FavoritePlace(val id : String, val coordinates: Coordinates2, val type: PlaceType){

    /**
     * The private constructor and the nested objects keep these four types the only instances.
     */
    sealed class PlaceType private constructor(val code: Int) {

        data object Regular: PlaceType(0)
        data object Ski: PlaceType(1)
        data object Swim: PlaceType(2)
        data object Golf: PlaceType(3)

        companion object {
            /** Unknown codes fall back to [Regular]. */
            fun fromCode(intValue: Int): PlaceType {
                return when (intValue) {
                    Ski.code -> Ski
                    Swim.code -> Swim
                    Golf.code -> Golf
                    else -> Regular
                }
            }
        }

    }
}
