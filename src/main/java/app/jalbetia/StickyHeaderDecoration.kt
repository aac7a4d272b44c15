/*
 * Paints day-group headers over a horizontal RecyclerView: one pinned header for the group found
 * from the first visible item, and one for each other visible group at the view the provider
 * points to. Header views are inflated, measured and cached per group key. Each onDrawOver pass
 * buckets attached children by provider.dateAt, places and clamps the pinned header, then draws
 * the rest.
 */
package app.jalbetia

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min
import app.ui.binding.ItemGraphHeaderBinding

/**
 * Draws sticky day headers over a horizontal RecyclerView.
 */
class StickyHeaderDecoration(
    private val provider: DayGroupProvider,
    private val applyPadding: Boolean = true
) : RecyclerView.ItemDecoration() {

    // Inflated header views, cached by group key.
    private val headerViews = mutableMapOf<Any, View>()

    private fun createHeaderView(view: RecyclerView, title: String): View {
        return ItemGraphHeaderBinding.inflate(LayoutInflater.from(view.context), view, false)
            .apply {
                text.text = title
            }.root
    }

    private fun layoutHeaderView(view: RecyclerView, headerView: View) {
        // AT_MOST caps the header at the RecyclerView's current size while letting it wrap its
        // content.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.AT_MOST)

        headerView.measure(widthSpec, heightSpec)
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
    }

    /**
     * Returns the cached view when present, so provider.headerText is read only the first time a
     * key is seen.
     */
    private fun getHeaderView(view: RecyclerView, key: Any): View {
        // Return cached header View if present
        headerViews[key]?.let { return it }
        // Create and measure a new header view
        val headerView = createHeaderView(view, provider.headerText(key))
        layoutHeaderView(view, headerView)
        headerViews[key] = headerView
        return headerView
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager as? LinearLayoutManager ?: return

        // Only supports horizontal RecyclerView
        if (lm.orientation != RecyclerView.HORIZONTAL) return

        val childCount = parent.childCount
        if (childCount == 0) return

        // cp and t shift headers past the left and top padding only when applyPadding and
        // clipToPadding are both set.
        val cp = if (applyPadding && parent.clipToPadding) parent.paddingLeft else 0
        val t = if (applyPadding && parent.clipToPadding) parent.paddingTop else 0

        // Bucket visible children by group key
        val groups = mutableMapOf<Any, MutableList<View>>()
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapterPos = parent.getChildAdapterPosition(child)
            if (adapterPos == RecyclerView.NO_POSITION) continue

            val group = provider.dateAt(adapterPos)

            val groupViews = groups.getOrPut(group) { mutableListOf() }
            groupViews += child
        }

        if (groups.isEmpty()) return

        // The header of the group holding the first visible item sticks to the left edge.
        val firstPos = lm.findFirstVisibleItemPosition()
        if (firstPos == RecyclerView.NO_POSITION) return

        // Position returned by provider.groupEnd for the first visible item; -1 skips all header
        // drawing below.
        val prevHeaderPosition = provider.groupEnd(firstPos)
        val firstChild = parent.getChildAt(0)
        val lp0 = firstChild.layoutParams as RecyclerView.LayoutParams
        // One item's width with margins, taken from the first attached child and assumed for every
        // item.
        val childWidthWithMargins = firstChild.measuredWidth + lp0.leftMargin + lp0.rightMargin

        val firstItemPos = parent.adapter?.itemCount?.takeIf { it > 0 }?.let { provider.dateAt(0) }
        val isTopGroupSmall = firstItemPos?.let {
            // The first group counts as small when its items together are narrower than its
            // header, e.g. 2 items of 40px against a 100px header gives 80 < 100.
            provider.groupSize(it) * childWidthWithMargins < getHeaderView(parent, it).measuredWidth
        } ?: false
        // When that first group is small and prevHeaderPosition is 0, provider.groupStart(0) is
        // used as the pinned group's position instead.
        val effectivePrevGroupStart = if (isTopGroupSmall && prevHeaderPosition == 0)
            provider.groupStart(0) else prevHeaderPosition

        if (effectivePrevGroupStart != -1) {
            val prevGroup = provider.dateAt(effectivePrevGroupStart)
            val prevView = getHeaderView(parent, prevGroup)
            val hasInViewport = groups[prevGroup]?.isNotEmpty() == true
            val prevEndPx = lm.findViewByPosition(effectivePrevGroupStart)?.let { lm.getDecoratedLeft(it) }
            // No pinned header unless a child of its group is attached; x is that item's decorated
            // left but never left of cp, or cp when the item isn't attached.
            val prevX: Float? = when {
                !hasInViewport -> null
                prevEndPx != null -> max(prevEndPx, cp).toFloat()
                else -> cp.toFloat()
            }
            // Int.MAX_VALUE when provider.groupStart gives NO_POSITION or its view isn't attached,
            // which leaves the header unclamped.
            val nextStart = provider.groupStart(effectivePrevGroupStart)
                .let { pos ->
                    if (pos == RecyclerView.NO_POSITION) Int.MAX_VALUE else lm.findViewByPosition(pos)?.let { lm.getDecoratedLeft(it) }
                        ?: Int.MAX_VALUE
                }
            // Clamping keeps the pinned header ending at nextStart, e.g. nextStart 300 and header
            // width 120 cap x at 180.
            prevX?.let { x ->
                val xClamped = min(x, (nextStart - prevView.measuredWidth).toFloat())
                // try/finally restores the canvas even if draw throws, so the translation never
                // reaches later drawing.
                val save = c.save()
                c.translate(xClamped, t.toFloat())
                try {
                    prevView.draw(c)
                } finally {
                    c.restoreToCount(save)
                }
            }

            val isLeadingSticky = firstItemPos != null && isTopGroupSmall

            // Draw the headers of the other visible groups at their first item.
            val drawnGroupPositions = HashSet<Any>()
            // A small first group's key is marked drawn, so the scan below gives it no second
            // header.
            firstItemPos?.takeIf { isLeadingSticky }?.let { drawnGroupPositions += it }

            val visitedGroups = HashSet<Any>(groups.size)
            for (i in 0 until parent.childCount) {
                val scanChild = parent.getChildAt(i)
                val pos = parent.getChildAdapterPosition(scanChild)
                if (pos == RecyclerView.NO_POSITION) continue
                val group = provider.dateAt(pos)
                if (group == prevGroup || group in drawnGroupPositions) continue
                // add returns false for repeats, so each group's header is drawn at most once per
                // pass.
                if (!visitedGroups.add(group)) continue // each group only once
                val gs = provider.groupEnd(pos)
                val v = lm.findViewByPosition(gs) ?: continue
                val x = lm.getDecoratedLeft(v)
                val headerView = getHeaderView(parent, group)
                val save = c.save()
                c.translate(x.toFloat(), t.toFloat())
                try {
                    headerView.draw(c)
                } finally {
                    c.restoreToCount(save)
                }
            }
        }
    }
}
