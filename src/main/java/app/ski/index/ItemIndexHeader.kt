package app.ski.index

import androidx.annotation.StringRes
import app.ui.base.BaseViewHolder
import app.ui.binding.ItemIndexPlaceHeaderBinding
import app.ui.recycler.RecyclerItem
import se.braleria.weatherapp.R

data class ItemIndexHeader(
    private val headerType: HeaderType,
) : RecyclerItem<ItemIndexHeader.IndexPlaceHeaderViewHolder> {

    sealed class HeaderType(@StringRes val stringResId: Int) {
        data object Nearest : HeaderType(R.string.all_ski_places_near_you)
        data object Popular : HeaderType(R.string.all_ski_places_popular)
    }

    override val layoutId: Int
        get() = R.layout.item_index_place_header

    override fun bind(holder: IndexPlaceHeaderViewHolder) {
        holder.bindHeaderType(headerType)
    }

    companion object

    class IndexPlaceHeaderViewHolder(override val binding: ItemIndexPlaceHeaderBinding) : BaseViewHolder(binding) {

        fun bindHeaderType(headerType: HeaderType) {
            binding.placeHeader.setText(headerType.stringResId)
        }
    }
}
