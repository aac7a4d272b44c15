/*
 * Shows a pollen table in a RecyclerView that starts partly collapsed. showTableItems keeps the
 * full list and shows its first four or five rows, followed by a toggle row and then a divider,
 * content ad or sponsor block. The toggle inserts or removes the hidden rows in place, updates the
 * row before them and notifies only the changed range. findVisibleItemPosition reports rows whose
 * views are on screen through a shared flow, and it needs onAttachedToRecyclerView to have run
 * first.
 */
package se.braleria.weatherapp.ui.pollen.main.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ad.recycler.ItemAd
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.annotation.Factory
import pollen.Expandable
import pollen.PollenExpandCollapseItem
import recycler.DividerItem
import recycler.RecyclerItem

@Factory(binds = [PollenAdapter::class])
class PollenAdapter(
    private val itemTypeFactory: PollenItemTypeFactory
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the rows the adapter actually shows; every position-based callback indexes into this
     * list, not into allDataSet.
     */
    private var visibleDataSet: MutableList<RecyclerItem> = mutableListOf()
    private var allDataSet: MutableList<RecyclerItem> = mutableListOf()
    private var lastVisibleItemPosition: Int = 0
    private var firstCollapsedItemPosition: Int = 0
    /**
     * A view into allDataSet from firstCollapsedItemPosition to its end, holding the rows the
     * toggle hides and shows, so it must be rebuilt whenever allDataSet is replaced.
     */
    private var collapsedItems = mutableListOf<RecyclerItem>()
    private lateinit var recycler: RecyclerView

    /**
     * This flow has no replay, so emissions made while no collector is active are lost; tryEmit
     * drops a value when the 16-slot buffer is full behind a slow collector.
     */
    private val _displayedScrolledPosition =
        MutableSharedFlow<Pair<Int, List<RecyclerItem>>>(extraBufferCapacity = TOTAL_ITEMS_CAPACITY)
    val displayedPosition = _displayedScrolledPosition.asSharedFlow()

    override fun getItemCount(): Int = visibleDataSet.size

    /**
     * The view type is the row's layout resource, which onCreateViewHolder hands to the factory to
     * build the matching holder.
     */
    override fun getItemViewType(position: Int): Int = visibleDataSet[position].layoutRes

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recycler = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        visibleDataSet[position].bindViewHolder(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        itemTypeFactory.onCreateViewHolder(parent, viewType)

    /**
     * Position -1 with an empty list marks that no row is currently tracked as visible.
     */
    fun resetVisibleItemPosition() {
        _displayedScrolledPosition.tryEmit(-1 to listOf())
    }

    /**
     * Loops over 0..itemCount inclusive; the last index has no holder and the null check skips it.
     * Each row whose view is partly on screen emits its position together with the live
     * visibleDataSet list. bounds is overwritten on each check, and several rows can emit in one
     * pass.
     */
    fun findVisibleItemPosition(bounds: Rect) {
        (0..itemCount).forEach { position ->
            if (recycler.findViewHolderForAdapterPosition(position)?.itemView?.getLocalVisibleRect(
                    bounds
                ) == true
            ) {
                _displayedScrolledPosition.tryEmit(position to visibleDataSet)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showTableItems(
        dataSet: List<RecyclerItem>,
        sponsor: RecyclerItem?,
        isDataSetExpanded: Boolean,
        contentAd: ItemAd?,
        onExpandCollapseClick: ((Boolean) -> Unit)? = null
    ) {
        // Slicing below needs at least four rows (five when isDataSetExpanded is true), and
        // subList needs at least firstCollapsedItemPosition rows; otherwise these calls throw.
        allDataSet = dataSet.toMutableList()
        val totalList = allDataSet.size

        if (isDataSetExpanded) {
            visibleDataSet =
                allDataSet.slice(0..LAST_VISIBLE_POLLEN_POSITION_SPONSOR)
                    .toMutableList()
            // Set to one past the last shown row, so the hidden rows start right after it.
            // Example: with 8 rows and isDataSetExpanded false, rows 0..3 are shown, rows 4..7 are
            // hidden and the toggle lands at index 4.
            firstCollapsedItemPosition = 5
            lastVisibleItemPosition = LAST_VISIBLE_POLLEN_POSITION_SPONSOR
        } else {
            visibleDataSet =
                allDataSet.slice(0..LAST_VISIBLE_POLLEN_POSITION_NO_SPONSOR)
                    .toMutableList()
            firstCollapsedItemPosition = 4
            lastVisibleItemPosition = LAST_VISIBLE_POLLEN_POSITION_NO_SPONSOR
        }

        collapsedItems = allDataSet.subList(
            firstCollapsedItemPosition,
            totalList
        )
        // The toggle sits right after the shown rows, so expanding inserts the hidden rows before
        // it and collapsing takes them back out.
        visibleDataSet.add(PollenExpandCollapseItem { isExpanded ->
            if (isExpanded) expandTableItems() else collapseTableItems()
            onExpandCollapseClick?.invoke(isExpanded)
        })

        (visibleDataSet[lastVisibleItemPosition] as? Expandable)?.setExpanded(true)

        // The trailing block is a lone divider, the content ad, or the sponsor framed by two
        // dividers; the ad is used only when there is no sponsor.
        if (sponsor == null) {
            if (contentAd == null) {
                visibleDataSet.add(DividerItem(DividerItem.DividerType.SOLID_16))
            } else {
                visibleDataSet.add(contentAd)
            }
        } else {
            visibleDataSet.add(DividerItem(DividerItem.DividerType.SOLID_16))
            visibleDataSet.add(sponsor)
            visibleDataSet.add(DividerItem(DividerItem.DividerType.SOLID_16))
        }
        notifyDataSetChanged()
    }

    /**
     * removeAll matches rows by equality. The last shown row is marked expanded again, and the
     * removal is notified as one block starting at firstCollapsedItemPosition.
     */
    private fun collapseTableItems() {
        visibleDataSet.removeAll(collapsedItems)
        (visibleDataSet[lastVisibleItemPosition] as? Expandable)?.setExpanded(true)
        notifyItemChanged(lastVisibleItemPosition)
        notifyItemRangeRemoved(firstCollapsedItemPosition, collapsedItems.size)
    }

    /**
     * Example: with four rows shown and four hidden, the hidden rows go in at index 4 and the
     * toggle moves from index 4 to index 8, while the row before them is marked not expanded.
     */
    private fun expandTableItems() {
        visibleDataSet.addAll(firstCollapsedItemPosition, collapsedItems)
        (visibleDataSet[lastVisibleItemPosition] as? Expandable)?.setExpanded(false)
        notifyItemChanged(lastVisibleItemPosition)
        notifyItemRangeInserted(firstCollapsedItemPosition, collapsedItems.size)
    }

    companion object {
        /**
         * Index of the last row shown while collapsed: 3 when isDataSetExpanded is false, 4 when
         * it is true.
         */
        const val LAST_VISIBLE_POLLEN_POSITION_NO_SPONSOR = 3
        const val LAST_VISIBLE_POLLEN_POSITION_SPONSOR = 4
        private const val TOTAL_ITEMS_CAPACITY = 16
    }
}
