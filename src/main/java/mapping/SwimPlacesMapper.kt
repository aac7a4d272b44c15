package mapping

import swim.Places

/** Drops the list's ad placements when the user is ads-free. */
object SwimPlacesMapper {
    fun map(places: Places, isAdsFree: Boolean): Places =
        if (!isAdsFree) places
        else Places(places.sponsor, emptyList(), places.heading, places.items, places.searchBoxPlaceholderText, places.footer)
}
