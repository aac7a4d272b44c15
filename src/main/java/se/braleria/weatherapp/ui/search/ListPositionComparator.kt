/*
 * Orders favourite places so they can be shown in their saved list order.
 */
package se.braleria.weatherapp.ui.search

import favourites.model.FavouritePlaceData

// Compare favourite places by their position in a list.
class ListPositionComparator : Comparator<FavouritePlaceData> {
    /**
     * A smaller listPosition sorts first, so the order is ascending.
     */
    override fun compare(o1: FavouritePlaceData, o2: FavouritePlaceData): Int {
        return compareValues(o1.favouriteTuple.listPosition, o2.favouriteTuple.listPosition)
    }

}
