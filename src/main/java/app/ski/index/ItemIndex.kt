/*
 * A recycler item shows one index place as styled text built from its type, name, region and
 * country. Its view holder receives the formatters from outside and does the binding. On tap it
 * passes the place id to the item's callback. For ski places only, it also opens the ski screen
 * with launch args built from that place.
 */
package app.ski.index

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.View
import se.braleria.weatherapp.ui.index.IndexTextFormatter
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import viewholder.BaseViewHolder
import app.ui.binding.ItemIndexPlaceBinding
import places.index.IndexPlace
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs

data class ItemIndex(
    private val indexPlace: IndexPlace,
    private val onItemClickListener: (String) -> Unit,
) : RecyclerViewItem<ItemIndex.IndexPlaceViewHolder> {

    override val layoutRes: Int
        get() = R.layout.item_index_place

    override fun bind(holder: IndexPlaceViewHolder) {
        holder.bindItem(item = this)
    }

    companion object

    class IndexPlaceViewHolder(
        val binding: ItemIndexPlaceBinding,
        private val indexTextFormatter: IndexTextFormatter,
        private val textFormatter: TextFormatter2,
    ) : BaseViewHolder(binding) {

        /**
         * A new click listener is set on each bind, so a recycled holder calls back only for the
         * item it last bound.
         */
        fun bindItem(item: ItemIndex) {
            val place = item.indexPlace
            binding.placeName.text = indexTextFormatter.getIndexStyledText(
                context = binding.root.context,
                textFormatter = textFormatter,
                placeType = place.type,
                indexPlaceName = place.name,
                indexPlaceRegion = place.region,
                indexPlaceCountry = place.country
            )

            binding.root.setOnClickListener {
                handleClick(item, this, it)
            }
        }

        private fun handleClick(itemIndexPlace: ItemIndex, viewHolder: IndexPlaceViewHolder, view: View) {
            // The callback runs first and for every place type, before any screen is launched.
            itemIndexPlace.onItemClickListener.invoke(itemIndexPlace.indexPlace.id)

            // Only SKI places get launch args; every other type yields null, and nothing is
            // launched.
            val args = when (itemIndexPlace.indexPlace.type) {
                IndexPlace.PlaceType.SKI -> {
                    SkiLaunchArgs.fromIndexPlace(
                        indexPlace = itemIndexPlace.indexPlace,
                        isFromIndex = true
                    )
                }
                else -> null
            }

            // The launch uses the context of the holder's item view.
            args?.launch(viewHolder.itemView.context)
        }
    }
}
