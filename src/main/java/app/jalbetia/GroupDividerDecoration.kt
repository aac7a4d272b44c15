package app.jalbetia

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws vertical divider bars on the left edge of the items of a horizontal RecyclerView,
 * and optionally on the right edge of the last item.
 */
class GroupDividerDecoration(
    private val provider: DayGroupProvider,
    private val color: Int,
    private val width: Int,
    private val topOffset: Int,
    private val bottomOffset: Int,
    private val drawFirst: Boolean,
    private val drawLast: Boolean,
    private val drawGroupEdges: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = this@GroupDividerDecoration.color
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager as? LinearLayoutManager ?: return
        if (lm.orientation != RecyclerView.HORIZONTAL) return

        val childCount = parent.childCount
        if (childCount == 0) return

        val top = (if (parent.clipToPadding) parent.paddingTop else 0) + topOffset
        val bottom =
            parent.height - (if (parent.clipToPadding) parent.paddingBottom else 0) - bottomOffset
        val adapter = parent.adapter
        val lastPosition = (adapter?.itemCount ?: 0) - 1

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val vh = parent.getChildViewHolder(child)
            val pos = parent.getChildAdapterPosition(child)
            if (pos == RecyclerView.NO_POSITION) continue
            if (vh.bindingAdapter != parent.adapter) continue

            val lp = child.layoutParams as RecyclerView.LayoutParams
            val leftChild = child.left - lp.leftMargin
            val rightChild = child.right + lp.rightMargin

            // Divider on the left side of each item; with drawGroupEdges set, group starts get none
            val prevIsDifferent = if (pos == 0) false else {
                val date = provider.dateAt(pos)
                val prevDate = provider.dateAt(pos - 1)
                date != prevDate
            }
            if (drawGroupEdges && (pos == 0 || prevIsDifferent)) {
                // skip edge drawing at group starts
            } else {
                if (!drawFirst && pos == 0) {
                    // skip edge drawing for first item if configured
                } else {
                    // Left boundary of this item
                    c.drawRect(
                        leftChild.toFloat(),
                        top.toFloat(),
                        (leftChild + width).toFloat(),
                        bottom.toFloat(),
                        paint
                    )
                }
            }

            // Right boundary of the last item
            if (drawLast && pos == lastPosition) {
                c.drawRect(
                    (rightChild - width).toFloat(),
                    top.toFloat(),
                    rightChild.toFloat(),
                    bottom.toFloat(),
                    paint
                )
            }
        }
    }
}
