/*
 * Callback asked to start dragging the given RecyclerView row.
 */
package drag

import androidx.recyclerview.widget.RecyclerView

interface StartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
