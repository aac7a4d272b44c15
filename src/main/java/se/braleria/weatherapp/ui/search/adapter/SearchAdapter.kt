/*
 * Backs the search screen's RecyclerView with a mutable list of RecyclerItem entries whose
 * layoutRes also serves as the view type. SearchItemTypeFactory creates a holder for each type,
 * each item binds itself to its holder, and the adapter then hides the divider on the last row of
 * a run of recent or favourite rows. Callers can replace the whole list through update, swap the
 * current-location row in place, or remove single rows. When a removal leaves a section header
 * with no rows under it, the header is removed after a short delay on the main thread.
 */
package se.braleria.weatherapp.ui.search.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.location.items.ItemSearchFavourite.SearchFavouriteHolder
import app.location.items.ItemSearchRecent.SearchRecentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.annotation.Factory
import recycler.RecyclerItem
import se.braleria.weatherapp.ui.search.adapter.SearchItemTypeFactory.Companion.CURRENT_LOCATION_ID
import se.braleria.weatherapp.ui.search.adapter.SearchItemTypeFactory.Companion.FAVOURITES_HEADER_ID
import se.braleria.weatherapp.ui.search.adapter.SearchItemTypeFactory.Companion.FAVOURITES_ID
import se.braleria.weatherapp.ui.search.adapter.SearchItemTypeFactory.Companion.RECENTS_HEADER_ID
import se.braleria.weatherapp.ui.search.adapter.SearchItemTypeFactory.Companion.RECENT_ID

@Factory(binds = [SearchAdapter::class])
class SearchAdapter(private val itemTypeFactory: SearchItemTypeFactory) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        /**
         * Milliseconds to wait before an emptied section header is removed, which separates its
         * removal from the removal of the item itself.
         */
        private const val RECENT_HEADER_DELAY = 600L
    }

    internal var data = mutableListOf<RecyclerItem>()
    /**
     * Runs the delayed header removals on the main thread, where data is read and changed. The
     * SupervisorJob keeps one failing launch from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val searchHeaderTypes = setOf(
        RECENTS_HEADER_ID,
        FAVOURITES_HEADER_ID
    )

    override fun getItemCount() = data.size
    fun getItemOnPosition(position: Int) = data.getOrNull(position)
    /**
     * The view type is the item's layoutRes, so it must be one of the keys that
     * SearchItemTypeFactory.onCreateViewHolder handles, or holder creation throws.
     */
    override fun getItemViewType(position: Int): Int = data[position].layoutRes


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        data[position].bindViewHolder(holder)
        removeDividerFromLastRecentItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = itemTypeFactory.onCreateViewHolder(parent, viewType)


    fun refreshCurrentLocation(currentLocationItem: RecyclerItem) {
        // Finds the first current-location row by its view type; if the list has none, nothing
        // changes. The new item replaces the old one at the same index and is announced as a
        // change, not a move.
        val index = data.asSequence()
            .filter { it.layoutRes == CURRENT_LOCATION_ID}
            .map { data.indexOf(it) }
            .firstOrNull()
        index?.let { position ->
            data.removeAt(position)
            data.add(position, currentLocationItem)
            notifyItemChanged(position)
        }
    }

    // When the removed item was the only one of its type below a section header, the header is removed too
    fun onItemRemove(position: Int) {
        with(data) {
            val previousPosition = position - 1
            val item = getOrNull(position) ?: return
            val count = count { it.layoutRes == item.layoutRes }
            // The count covers the whole list, not just this section. Example: with
            // [RECENTS_HEADER, RECENT, SEARCH_RESULT], removing position 1 finds a header at 0 and
            // exactly one RECENT, so the item goes now and the header at 0 goes after the delay.
            if (getOrNull(previousPosition)?.layoutRes in searchHeaderTypes && count == 1) {
                removeAt(position)
                notifyItemRemoved(position)
                removeRecentHeaderWithDelay(previousPosition)
            } else {
                removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(newData: List<RecyclerItem>) {
        data.clear()
        data.addAll(newData)
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    private fun isRecentItem(position: Int) = data.getOrNull(position)?.layoutRes == RECENT_ID

    private fun isFavouriteItem(position: Int) = data.getOrNull(position)?.layoutRes == FAVOURITES_ID

    /**
     * True when another row follows. With five rows, lastIndex is 4, so position 3 gives true and
     * position 4 gives false.
     */
    private fun hasMoreItems(position: Int) = position + 1 <= data.lastIndex

    private fun removeDividerFromLastRecentItem(holder: ViewHolder, position: Int) {
        val isRecent = isRecentItem(position)
        // The divider is hidden only on a recent row that is followed by a row of another type, so
        // a recent row at the very end of the list keeps its divider. The favourite check below
        // works the same way.
        if (isRecent && hasMoreItems(position) && !isRecentItem(position + 1)) {
            (holder as? SearchRecentHolder)?.hideRecentDivider()
        }

        if (isFavouriteItem(position) && hasMoreItems(position) && !isFavouriteItem(position + 1)) {
            (holder as? SearchFavouriteHolder)?.hideRecentDivider()
        }
    }

    private fun removeRecentHeaderWithDelay(position: Int, delay: Long = RECENT_HEADER_DELAY) {
        // The header object is captured now because its index may shift during the wait.
        val header = data.getOrNull(position) ?: return
        scope.launch {
            delay(delay)
            try {
                // The lookup is by identity with the captured header. If the header is already
                // gone, index is -1, removeAt throws, and the empty catch ends the job without
                // notifying.
                val index = data.indexOfFirst { it === header }
                data.removeAt(index)
                notifyItemRemoved(index)
            } catch (e: Exception) {
            }
        }
    }

}
