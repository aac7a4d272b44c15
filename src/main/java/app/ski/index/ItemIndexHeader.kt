/*
 * A recycler item for a section heading in the ski place index. It holds one of two header types,
 * and its view holder sets that type's string resource as the heading text on bind.
 */
package app.ski.index

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import androidx.annotation.StringRes
import viewholder.BaseViewHolder
import app.ui.binding.ItemIndexPlaceHeaderBinding
import se.braleria.weatherapp.R

data class ItemIndexHeader(
    private val headerType: HeaderType,
) : RecyclerViewItem<ItemIndexHeader.IndexPlaceHeaderViewHolder> {

    /**
     * Each case fixes its own string resource, so a new heading needs a new object here.
     */
    sealed class HeaderType(@StringRes val stringResId: Int) {
        data object Nearest : HeaderType(R.string.all_ski_places_near_you)
        data object Popular : HeaderType(R.string.all_ski_places_popular)
    }

    override val layoutRes: Int
        get() = R.layout.item_index_place_header

    override fun bind(holder: IndexPlaceHeaderViewHolder) {
        holder.bindHeaderType(headerType)
    }

    companion object

    class IndexPlaceHeaderViewHolder(val binding: ItemIndexPlaceHeaderBinding) : BaseViewHolder(binding) {

        fun bindHeaderType(headerType: HeaderType) {
            binding.itemIndexPlaceHeader.setText(headerType.stringResId)
        }
    }
}
