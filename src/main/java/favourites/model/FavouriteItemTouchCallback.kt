/*
 * Lets a RecyclerView reorder favourite rows by vertical drag. Only regular, swim and ski place
 * view holders can be dragged or dropped onto. Each accepted move reports the source and target
 * adapter positions to onMoved, which makes the data change.
 */
package favourites.model

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import favouriteitems.ItemFavouriteSkiPlaceClosed as ClosedSkiPlaceItem
import app.favourites.items.ItemFavouriteSwimPlace
import favouriteitems.ItemFavouriteSkiPlaceOpened as OpenedSkiPlaceItem
import app.favourites.items.ItemFavouriteRegularPlace as RegularFavouriteItem

class FavouriteItemTouchCallback(
    private val onMoved: (Int, Int) -> Unit
) : ItemTouchHelper.SimpleCallback(3, 0) { // drag up and down, no swipe

    /**
     * The [RecyclerView.ViewHolder] of regular favourite places, the different ski places and swim places
     * can be moved.
     */
    private fun isMovable(viewHolder: RecyclerView.ViewHolder) =
        viewHolder is RegularFavouriteItem.FavouriteRegularViewHolder ||
        viewHolder is ItemFavouriteSwimPlace.SwimPlaceViewHolder ||
        viewHolder is OpenedSkiPlaceItem.OpenedViewHolder ||
        viewHolder is ClosedSkiPlaceItem.ClosedViewHolder

    /**
     * Holders that cannot move get 0, so ItemTouchHelper never starts a drag on them.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (isMovable(viewHolder)) {
            return ItemTouchHelper.Callback.makeMovementFlags(3, 0)
        } else {
            0
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Both ends must be movable, so a row never swaps with another kind of row. Returning true
        // tells ItemTouchHelper that the move took place.
        return if (isMovable(viewHolder) && isMovable(target)) {
            onMoved.invoke(viewHolder.adapterPosition, target.adapterPosition)
            true
        } else {
            false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    /**
     * A long press does not start a drag, so a drag begins only when code calls
     * ItemTouchHelper.startDrag.
     */
    override fun isLongPressDragEnabled() = false

    companion object
}
