/*
 * Shows a swim place row with a name, a region-and-date text and a favourite heart. The item holds
 * the region data and the favourite callback, and passes both to its holder on bind.
 */
package gardator

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimPlaceBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import app.swim.SwimRegionUI
import viewholder.BaseViewHolder

data class ItemSwimPlace(
    private val swimRegionUI: SwimRegionUI,
    private val onFavClick: (Boolean) -> Unit
) : RecyclerItem {

    @get:LayoutRes
    override val layoutRes: Int get() = R.layout.item_swim_place

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as SwimPlaceViewHolder)
    }

    fun bind(holder: SwimPlaceViewHolder) {
        holder.bind(
            swimRegionUI = swimRegionUI,
            onFavClick = onFavClick
        )
    }

    companion object

    class SwimPlaceViewHolder(
        val binding: SwimPlaceBinding,
    ) : BaseViewHolder(binding) {

        fun bind(
            swimRegionUI: SwimRegionUI,
            onFavClick: (Boolean) -> Unit
        ) = with(binding) {
            name.text = swimRegionUI.name
            regionAndDate.text = swimRegionUI.regionAndDate

            bindFavorite(
                favorite = swimRegionUI.isFavourite,
                onFavClick = onFavClick
            )
        }

        /**
         * This is public, so the heart alone can be updated without rewriting the two texts. The
         * callback is assigned before the checked state each time, replacing any callback left
         * from a recycled row.
         */
        fun bindFavorite(
            favorite: Boolean,
            onFavClick: (Boolean) -> Unit
        ) {
            with(binding) {
                favouriteHeart.onClick = onFavClick
                favouriteHeart.setChecked(favorite)
            }
        }
    }
}
