/*
 * Flattens index data into one list of recycler rows: nearest places, then popular places, each
 * group led by its section header, then searched places with no header. Every place row carries
 * the same click callback.
 */
package se.braleria.weatherapp.data.network.index

import items.PlaceItem
import items.SectionHeaderItem
import places.index.IndexPlace
import recycler.RecyclerItem

class IndexUseCase {


    fun mapToRecyclerItems(
        indexData: IndexData,
        onItemIndexClickListener: (IndexPlace) -> Unit
    ): List<RecyclerItem> {
        val recyclerItems = mutableListOf<RecyclerItem>()

        // The header is added only before the first element, so an empty nearest list gives no
        // header and no rows; two nearest places give header, row, row.
        indexData.nearest.forEachIndexed { index, place: IndexPlace ->
            if (index == 0) recyclerItems.add(SectionHeaderItem(SectionHeaderItem.Section.Nearest))
            recyclerItems.add(PlaceItem(place, onItemIndexClickListener))
        }

        indexData.popular.forEachIndexed { index, place ->
            if (index == 0) recyclerItems.add(SectionHeaderItem(SectionHeaderItem.Section.Popular))
            recyclerItems.add(PlaceItem(place, onItemIndexClickListener))
        }

        // Searched places get no header and follow the popular group directly.
        indexData.searched.forEach { place ->
            recyclerItems.add(PlaceItem(place, onItemIndexClickListener))
        }

        return recyclerItems
    }
}
