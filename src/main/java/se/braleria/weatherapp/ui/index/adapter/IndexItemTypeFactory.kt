/*
 * Creates the index list's view holders, using a layout id as the view type. Place rows get both
 * formatters, while header rows get only their binding. Koin supplies the formatters through the
 * constructor.
 */
package se.braleria.weatherapp.ui.index.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.core.annotation.Factory
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.index.IndexTextFormatter
import app.ski.index.ItemIndex.IndexPlaceViewHolder
import app.ski.index.ItemIndexHeader.IndexPlaceHeaderViewHolder
import app.util2.inflateBinding as bindingFrom
import app.ui.binding.ItemIndexPlaceBinding
import app.ui.binding.ItemIndexPlaceHeaderBinding

/**
 * Koin builds a new instance on each request and binds it to this class type.
 */
@Factory(binds = [IndexItemTypeFactory::class])
class IndexItemTypeFactory(
    private val indexTextFormatter: IndexTextFormatter,
    private val textFormatter: TextFormatter2
) : ItemTypeFactory {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_index_place -> {
                val binding = parent.bindingFrom(ItemIndexPlaceBinding::inflate)
                IndexPlaceViewHolder(binding, indexTextFormatter, textFormatter)
            }
            R.layout.item_index_place_header -> {
                val binding = parent.bindingFrom(ItemIndexPlaceHeaderBinding::inflate)
                IndexPlaceHeaderViewHolder(binding)
            }
            else -> {
                // Any view type other than these two layout ids throws, so each item shown with
                // this factory must report one of them.
                throw IllegalArgumentException("Unregistered item type detected! $viewType")
            }
        }
    }

}
