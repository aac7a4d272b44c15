/*
 * Flattens index data into one recycler list. Nearest places come first, then popular places, each
 * group led by its own header, then searched places with no header. Every item shares the same
 * click callback.
 */
package se.braleria.weatherapp.ui.index

import org.koin.core.annotation.Factory
import recycler.RecyclerItem
import se.braleria.weatherapp.data.network.index.IndexData
import app.ski.index.ItemIndex
import app.ski.index.ItemIndexHeader

@Factory
class IndexUseCase {
    fun mapToRecyclerItems(
        indexData: IndexData,
        onItemIndexClickListener: (String) -> Unit
    ): List<RecyclerItem> {
        return mutableListOf<RecyclerItem>().apply {
            // The header is added only at index 0, so an empty group adds no header at all.
            indexData.nearest.forEachIndexed { index, ski ->
                if (index == 0) add(
                    ItemIndexHeader(
                        headerType = ItemIndexHeader.HeaderType.Nearest
                    )
                )
                add(ItemIndex(ski, onItemIndexClickListener))
            }
            indexData.popular.forEachIndexed { index, ski ->
                if (index == 0) add(
                    ItemIndexHeader(
                        headerType = ItemIndexHeader.HeaderType.Popular
                    )
                )
                add(ItemIndex(ski, onItemIndexClickListener))
            }
            indexData.searched.forEach {
                add(ItemIndex(it, onItemIndexClickListener))
            }
        }
    }
}
