/*
 * Describes one favourite icon cell. The item supplies its layout id and binds by passing its icon
 * and click callback to the view holder. The holder loads the drawable, adds a highlight
 * background when the icon is selected, and forwards taps.
 */
package se.braleria.weatherapp.ui.favourites.create.icons

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.ItemFavouriteIconBinding
import favourites.model.FavouriteIcon
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import viewholder.BaseViewHolder

data class FavouriteIconItem(
    private val favouriteIcon: FavouriteIcon,
    private val onClick: (Int, FavouriteIcon) -> Unit
) : RecyclerViewItem<FavouriteIconItem.FavouriteIconViewHolder> {
    override val layoutRes: Int get() = R.layout.item_favourite_icon

    override fun bind(holder: FavouriteIconViewHolder) {
        holder.bindIcon(favouriteIcon, onClick)
    }

    /**
     * The text starts with ItemFavouriteIcon rather than the class name.
     */
    override fun toString(): String = "ItemFavouriteIcon(favouriteIcon=$favouriteIcon, onClick=$onClick)"

    companion object

    class FavouriteIconViewHolder(
        val binding: ItemFavouriteIconBinding,
        private val resourcesProvider: ResourcesProvider
    ) : BaseViewHolder(binding) {
        fun bindIcon(favouriteIcon: FavouriteIcon, onClick: (Int, FavouriteIcon) -> Unit): Unit = with(binding) {
            val context = root.context
            icon.setImageDrawable(
                resourcesProvider.getDrawable(
                    context,
                    favouriteIcon.iconResId
                )
            )
            // Setting the background to null when unselected clears a highlight left by an earlier
            // bind on a recycled holder.
            icon.background = if (favouriteIcon.isSelected)
                resourcesProvider.getDrawable(context, R.drawable.rectangle_primary_edge_2)
            else
                null
            // The listener is replaced on every bind, so a tap always reports the icon currently
            // bound, along with the value from adapterPosition.
            root.setOnClickListener {
                onClick(adapterPosition, favouriteIcon)
            }
        }
    }
}
