package app.header

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// An adapter whose rows fall under headers that StickyHeaderDecoration pins at the top of the list.
interface StickyHeaderAdapter<VH : RecyclerView.ViewHolder> {

    // Index of the header for the row at the position, or -1 when it has none.
    fun getHeaderPositionForItem(itemPosition: Int): Int

    fun onCreateHeaderViewHolder(parent: ViewGroup): VH

    fun onBindHeaderViewHolder(holder: VH, headerPosition: Int)

    // Space kept above the first row for the pinned header.
    fun reservedTopOffsetForFirstElement(): Int = 0
}
