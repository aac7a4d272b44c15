/*
 * Shows the archive teaser rows and tracks which position counts as displayed. update replaces the
 * whole list and redraws it; RecyclerView then creates views through ArchiveItemTypeFactory and
 * binds them through each RecyclerItem. Two position flows are kept: one is set whenever a view
 * attaches to the window, the other by findVisibleItemPosition scanning laid-out rows.
 * displayedPosition exposes the first in Articles mode and the second in ReadMore mode, and
 * resetVisibleItemPosition sets both back to -1.
 */
package se.braleria.weatherapp.ui.archive.teaser

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

import recycler.RecyclerItem

import se.braleria.weatherapp.ui.archive.ArchiveItemTypeFactory
import se.braleria.weatherapp.ui.archive.ArchiveMode

@Factory(binds = [TeaserAdapter::class])
class TeaserAdapter (
    @InjectedParam private val archiveMode: ArchiveMode,
    private val archiveItemTypeFactory: ArchiveItemTypeFactory,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<RecyclerItem>()
    private val _displayedAttachedPosition = MutableStateFlow(-1)
    private val _displayedScrolledPosition = MutableStateFlow(-1)
    /**
     * Set in onAttachedToRecyclerView; findVisibleItemPosition throws if called before the adapter
     * is attached.
     */
    private lateinit var recycler: RecyclerView

    val displayedPosition: StateFlow<Int> get() = when(archiveMode) {
        ArchiveMode.Articles -> _displayedAttachedPosition
        ArchiveMode.ReadMore -> _displayedScrolledPosition
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(recyclerItems: List<RecyclerItem>) {
        items.clear()
        items.addAll(recyclerItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recycler = recyclerView
    }

    override fun getItemViewType(position: Int) = items[position].layoutRes

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        items[position].bindViewHolder(holder)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        archiveItemTypeFactory.onCreateViewHolder(parent, viewType)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The last view attached wins, so scrolling upward reports the upper row; a holder without
        // an adapter position gives RecyclerView.NO_POSITION, which is -1.
        _displayedAttachedPosition.value = holder.bindingAdapterPosition
    }

    fun resetVisibleItemPosition() {
        val empty = -1
        _displayedAttachedPosition.value = empty
        _displayedScrolledPosition.value = empty
    }

    fun findVisibleItemPosition(bounds: Rect) {
        // Every position is checked and the last visible one is kept, so the result is the
        // bottom-most visible row. Positions without a laid-out holder are skipped, and
        // getLocalVisibleRect overwrites bounds on each call.
        for (i in 0 until itemCount) {
            val v= recycler.findViewHolderForAdapterPosition(i)?.itemView
            if (v?.getLocalVisibleRect(bounds) == true) {
                _displayedScrolledPosition.value = i
            }
        }
    }
}
