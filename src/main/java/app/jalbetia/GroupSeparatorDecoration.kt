/*
 * Draws a bar over a horizontal RecyclerView at the left edge of each visible item that starts a
 * date group: position 0, or an item whose provider.dateAt differs from the previous position's.
 * Bar height is fixed per pass from padding and offsets, and its width is constant.
 */
package app.jalbetia

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GroupSeparatorDecoration(
    private val provider: DayGroupProvider,
    private val color: Int,
    private val width: Int,
    private val topOffset: Int = 0,
    private val bottomOffset: Int = 0,
    private val drawFirst: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = this@GroupSeparatorDecoration.color
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager as? LinearLayoutManager ?: return
        if (lm.orientation != RecyclerView.HORIZONTAL) return

        val childCount = parent.childCount
        if (childCount == 0) return

        // With clipToPadding the bar stays inside the padding, then the offsets shrink it further,
        // e.g. height 200, padding 8, offsets 4 give top 12 and bottom 188.
        val top = (if (parent.clipToPadding) parent.paddingTop else 0) + topOffset
        val bottom =
            parent.height - (if (parent.clipToPadding) parent.paddingBottom else 0) - bottomOffset
        val adapter = parent.adapter

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val vh = parent.getChildViewHolder(child)
            val position = vh.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) continue
            // Items bound by another adapter are skipped, so only parent.adapter items get bars.
            if (vh.bindingAdapter != adapter) continue

            val prevIsDifferent = if (position == 0) false else {
                val date = provider.dateAt(position)
                val prevDate = provider.dateAt(position - 1)
                date != prevDate
            }

            // With drawFirst false, position 0 gets no bar although it always starts a group.
            if (!drawFirst && position == 0) continue
            if (position == 0 || prevIsDifferent) {
                val lp = child.layoutParams as RecyclerView.LayoutParams
                val left = child.left - lp.leftMargin

                c.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    left + width.toFloat(),
                    bottom.toFloat(),
                    paint
                )
            }
        }
    }
}
