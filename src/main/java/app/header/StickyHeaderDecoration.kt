/*
 * Draws one reusable header view pinned over the top of a RecyclerView. attachTo creates the
 * header holder from the adapter, then registers a one-shot layout listener that sizes the header
 * to the list width, then adds this decoration. On each draw, onDrawOver finds the child under the
 * header's bottom edge and compares header data positions from the adapter. It then binds the
 * header through updateHeader and draws it at the canvas origin. getItemOffsets reserves top space
 * above the first item.
 */
package app.header

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the topmost visible item pinned at the top of the list.
 */
class StickyHeaderDecoration<VH : RecyclerView.ViewHolder>(
    private val adapter: StickyHeaderAdapter<VH>
) : RecyclerView.ItemDecoration() {

    /**
     * attachTo compares against this to skip re-attaching and to detach from the previous list.
     */
    private var recyclerView: RecyclerView? = null
    private var headerHolder: VH? = null
    /**
     * Remembered child, used when no child spans the header's bottom edge.
     */
    private var currentHeaderView: View? = null

    // Data position of the current pinned header; -1 == none
    private var currentHeaderDataPosition: Int = -1

    /**
     * Passing the same list does nothing. Passing null detaches and clears recyclerView but keeps
     * the old headerHolder.
     */
    public fun attachTo(c: RecyclerView?) {
        if (recyclerView != c) {
            recyclerView?.let { detachFromRecyclerView(it) }
            recyclerView = c
            if (c != null) {
                // The holder must exist before the layout listener runs, since that listener
                // measures its itemView.
                headerHolder = adapter.onCreateHeaderViewHolder(c)
                attachLayoutListenerAndDecoration()
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Reserve space for the sticky header on the first list element via adapter
        val position = parent.getChildAdapterPosition(view)
        val top = if (position == 0) {
            val holder = try { parent.getChildViewHolder(view) } catch (e: Exception) { return }
            // Only adapter position 0 can get the reserved offset, and only when that child is not
            // itself a HeaderViewHolder.
            if (holder !is HeaderViewHolder) adapter.reservedTopOffsetForFirstElement() else 0
        } else 0
        outRect.set(0, top, 0, 0)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val lm = parent.layoutManager ?: return
        // Non-linear managers use the first attached child's adapter position, or -1 when there
        // are no children.
        val firstVisibleAdapter = if (lm is LinearLayoutManager) lm.findFirstVisibleItemPosition()
                                  else parent.getChildAt(0)?.let { parent.getChildAdapterPosition(it) } ?: -1
        if (firstVisibleAdapter == RecyclerView.NO_POSITION) return

        // Probe line for the child under the header. It is 0 before the header has been laid out.
        val top = headerHolder?.itemView?.bottom ?: 0
        // Falls back to the last header view, then to the first visible item. Nothing is drawn if
        // none exists.
        val topChild = findHeaderViewAt(parent, top) ?: currentHeaderView ?: lm.findViewByPosition(firstVisibleAdapter) ?: return
        currentHeaderView = topChild

        val topChildAdapterPos = parent.getChildAdapterPosition(topChild)

        // Map adapter positions to data positions via adapter contract
        val nextHeaderDataPosition = if (topChildAdapterPos > 0) adapter.getHeaderPositionForItem(topChildAdapterPos - 1) else adapter.getHeaderPositionForItem(firstVisibleAdapter)
        val currentDataPosition = if (topChildAdapterPos > 0) adapter.getHeaderPositionForItem(topChildAdapterPos) else nextHeaderDataPosition

        // -1 means no header applies, so nothing is drawn.
        if (nextHeaderDataPosition == -1) {
            return
        }

        if (currentDataPosition != nextHeaderDataPosition && isHeaderPinned(topChild)) {
            updateHeader(firstVisibleAdapter, topChildAdapterPos)
            drawHeader(c)
        } else {
            updateHeader(firstVisibleAdapter, -1)
            drawHeader(c)
        }
    }

    private class HeaderLayoutListener(
        private val recyclerView: RecyclerView,
        private val decoration: StickyHeaderDecoration<*>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first so that measuring happens once, after the first layout.
            recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY)
            // Width is exact and height is unspecified, so the header takes its wanted height
            // minus the list padding.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.height, View.MeasureSpec.UNSPECIFIED)
            val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.paddingLeft + recyclerView.paddingRight,
                decoration.headerHolder?.itemView?.layoutParams?.width ?: 0)
            val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.paddingTop + recyclerView.paddingBottom,
                decoration.headerHolder?.itemView?.layoutParams?.height ?: 0)
            decoration.headerHolder?.itemView?.measure(childWidthSpec, childHeightSpec)
            // Laid out at the origin, which is where drawHeader paints it.
            decoration.headerHolder?.itemView?.let { it.layout(0, 0, it.measuredWidth, it.measuredHeight) }
        }
    }

    private fun attachLayoutListenerAndDecoration() {
        attachLayoutListener()
        attachDecoration()
    }

    /** Attach a layout listener that measures and lays out the header once the list is laid out. */
    private fun attachLayoutListener() {
        // recyclerView is non-null here because attachTo assigns it first.
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(HeaderLayoutListener(recyclerView!!, this))
    }

    /** Attach this decoration to the recyclerView if available. */
    private fun attachDecoration() {
        recyclerView?.addItemDecoration(this)
    }

    /** Removes this decoration from a RecyclerView if present. */
    private fun detachFromRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.removeItemDecoration(this)
    }

    private fun drawHeader(c: Canvas) {
        // Draw the headerHolder's itemView at (0,0)
        c.save()
        c.translate(0f, 0f)
        // Throws unless attachTo has created headerHolder.
        headerHolder!!.itemView.draw(c)
        c.restore()
    }

    private fun findHeaderViewAt(parent: RecyclerView, y: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Top is inclusive and bottom exclusive, so a child ending exactly at y is skipped.
            if (child.bottom > y && child.top <= y) return child
        }
        return null
    }

    private fun isHeaderPinned(childView: View): Boolean {
        // Pinned if the next child top crosses the header area
        val headerTop = childView.top - childView.height
        return childView.top >= 0 && headerTop <= 0
    }

    private fun updateHeader(adapterPos: Int, nextHeaderAdapterPos: Int) {
        val dataPosition = adapter.getHeaderPositionForItem(adapterPos)
        // Binding is skipped only for -1. An unchanged position is rebound, and only a new
        // position updates currentHeaderDataPosition.
        if (dataPosition == currentHeaderDataPosition || dataPosition == -1) {
            if (dataPosition != -1) {
                adapter.onBindHeaderViewHolder(headerHolder!!, dataPosition)
            }
        } else {
            adapter.onBindHeaderViewHolder(headerHolder!!, dataPosition)
            currentHeaderDataPosition = dataPosition
        }
    }
}
