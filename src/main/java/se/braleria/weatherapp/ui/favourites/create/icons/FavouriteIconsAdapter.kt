/*
 * Keeps its own copy of the icon list so that RecyclerView item ids come from each FavouriteIcon's
 * id instead of its position.
 */
package se.braleria.weatherapp.ui.favourites.create.icons

import favourites.model.FavouriteIcon
import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter

/**
 * Adapter for list of icons
 *
 * @param itemTypeFactory Favourites icon item factory
 */
@Factory(binds = [FavouriteIconsAdapter::class])
class FavouriteIconsAdapter(
    itemTypeFactory: FavouriteIconsItemTypeFactory
) : BaseItemAdapter(itemTypeFactory) {
    private val icons = mutableListOf<FavouriteIcon>()

    /**
     * The position must fall inside the list last passed to update. Before any update, every call
     * throws IndexOutOfBoundsException.
     */
    override fun getItemId(position: Int): Long {
        return icons[position].id.toLong()
    }

    /**
     * Clears the list and then copies the new icons in, so later changes to the caller's list
     * don't change the ids.
     */
    fun update(icons: List<FavouriteIcon>) {
        this.icons.clear()
        this.icons.addAll(icons)
    }
}
