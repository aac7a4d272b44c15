package se.braleria.weatherapp.ui.index

import org.koin.core.annotation.Factory
import recycler.RecyclerItem
import se.braleria.weatherapp.data.network.index.IndexData
import app.ski.index.IndexPlaceHeaderItem
import app.ski.index.IndexPlaceItem
import places.index.IndexPlace

@Factory
class IndexUseCase {
    fun mapToRecyclerItems(
        indexData: IndexData,
        onItemIndexClickListener: (IndexPlace) -> Unit
    ): List<RecyclerItem> {
        return mutableListOf<RecyclerItem>().apply {
            indexData.nearest.forEachIndexed { index, ski ->
                if (index == 0) add(
                    IndexPlaceHeaderItem(
                        headerType = IndexPlaceHeaderItem.HeaderType.Nearest
                    )
                )
                add(IndexPlaceItem(ski, onItemIndexClickListener))
            }
            indexData.popular.forEachIndexed { index, ski ->
                if (index == 0) add(
                    IndexPlaceHeaderItem(
                        headerType = IndexPlaceHeaderItem.HeaderType.Popular
                    )
                )
                add(IndexPlaceItem(ski, onItemIndexClickListener))
            }
            indexData.searched.forEach {
                add(IndexPlaceItem(it, onItemIndexClickListener))
            }
        }
    }
}
