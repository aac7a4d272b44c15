/*
 * Backs a RecyclerView with a list of RecyclerItem objects and reports which positions are on
 * screen through a StateFlow. Each item's layoutRes serves as its view type, so
 * TravelItemTypesFactory can pick a holder from it, and binding is left to the item itself. The
 * list is replaced with reload or extended with update. findVisibleItemPosition reads holders from
 * the stored recycler, so the adapter must already be attached.
 */
package se.braleria.weatherapp.ui.travel

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import recycler.RecyclerItem
import org.koin.core.annotation.Factory

@Factory(binds = [TravelAdapter::class])
class TravelAdapter (private val travelItemTypesFactory: TravelItemTypesFactory) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds -1 when no position has been reported. Only this class writes it, and collectors read
     * displayedPosition.
     */
    private val _displayedScrolledPosition : MutableStateFlow<Int> = MutableStateFlow(-1)
    val displayedPosition : StateFlow<Int> = _displayedScrolledPosition.asStateFlow()

    private var itemList = mutableListOf<RecyclerItem>()
    /**
     * Set in onAttachedToRecyclerView, so reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recycler: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recycler = recyclerView
    }

    // Emits the position of each item whose view is visible within the given bounds.
    fun findVisibleItemPosition(bounds: Rect) {
        (0..itemCount).forEach { pos ->
            val vh: RecyclerView.ViewHolder? = recycler.findViewHolderForAdapterPosition(pos)
            // A position with no bound holder, such as one scrolled out of the layout, gives null
            // and is skipped.
            vh?.itemView?.let { item ->
                if (item.getLocalVisibleRect(bounds)) {
                    // Visible items are emitted in ascending order, so the value ends on the last
                    // visible position. Emitting the value already held does not notify
                    // collectors.
                    _displayedScrolledPosition.tryEmit(pos)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        travelItemTypesFactory.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        itemList[position].bindViewHolder(holder)

    override fun getItemViewType(position: Int): Int {
        return itemList[position].layoutRes
    }

    @SuppressLint("NotifyDataSetChanged")
    fun reload(newItemList:List<RecyclerItem>) {
        itemList.clear()
        itemList.addAll(newItemList)
        notifyDataSetChanged()
    }

    fun update(batch: List<RecyclerItem>) {
        val startPos = itemList.size
        itemList.addAll(batch)
        // Appending 3 items to a list of 5 reports an insert at position 5 with count 3, so
        // existing holders stay bound.
        notifyItemRangeInserted(startPos, batch.size)
    }

    fun resetVisibleItemPosition() {
        _displayedScrolledPosition.value = -1
    }
}
