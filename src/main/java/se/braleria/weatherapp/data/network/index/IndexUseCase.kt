/*
 * Flattens index data into one list of recycler rows: nearest places, then popular places, each
 * group led by its section header, then searched places with no header. Every place row carries
 * the same click callback.
 */
package se.braleria.weatherapp.data.network.index

import app.ski.index.ItemIndex
import app.ski.index.ItemIndexHeader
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
            if (index == 0) recyclerItems.add(ItemIndexHeader(ItemIndexHeader.HeaderType.Nearest))
            recyclerItems.add(ItemIndex(place) { onItemIndexClickListener(place) })
        }

        indexData.popular.forEachIndexed { index, place ->
            if (index == 0) recyclerItems.add(ItemIndexHeader(ItemIndexHeader.HeaderType.Popular))
            recyclerItems.add(ItemIndex(place) { onItemIndexClickListener(place) })
        }

        // Searched places get no header and follow the popular group directly.
        indexData.searched.forEach { place ->
            recyclerItems.add(ItemIndex(place) { onItemIndexClickListener(place) })
        }

        return recyclerItems
    }
}
