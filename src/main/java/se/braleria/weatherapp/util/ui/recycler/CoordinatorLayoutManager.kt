/*
 * Judges which list children are visible by comparing each child's on-screen position with its
 * parent's globally visible rectangle. Every override calls findVisibleChild, which walks child
 * indices in one direction and returns the first child passing isViewVisible; the override maps
 * that child through m0, or yields -1 when none passes. b2 and f2 scan forward from 0, while g2
 * and i2 scan backward from P() - 1. b2 and g2 require full visibility, and f2 and i2 accept
 * partial visibility.
 */
package se.braleria.weatherapp.util.ui.recycler

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

open class CoordinatorLayoutManager(context: Context?) : LinearLayoutManager(context) {
    /**
     * Full visibility needs both edges of the child inside the parent rectangle. Partial
     * visibility needs only an overlap, and touching edges count as overlapping. Only HORIZONTAL
     * uses the x axis; any other value takes the vertical branch.
     */
    private fun isViewVisible(view: View, fullyVisible: Boolean): Boolean {
        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)

        val parent = view.parent as View
        val parentRect = Rect()
        parent.getGlobalVisibleRect(parentRect)

        val orientation = this.orientation

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            val viewStart = viewLocation[0]
            val viewEnd = viewStart + view.width
            return if (fullyVisible) {
                viewStart >= parentRect.left && viewEnd <= parentRect.right
            } else {
                viewStart <= parentRect.right && viewEnd >= parentRect.left
            }
        } else {
            val viewStart = viewLocation[1]
            val viewEnd = viewStart + view.height
            // Example: the parent spans y 100 to 500 and a 40-pixel child starts at y 480, so it
            // ends at 520. It fails the full check but passes the partial one.
            return if (fullyVisible) {
                viewStart >= parentRect.top && viewEnd <= parentRect.bottom
            } else {
                viewStart <= parentRect.bottom && viewEnd >= parentRect.top
            }
        }
    }

    private fun findVisibleChild(fromIndex: Int, toIndex: Int, fullyVisible: Boolean): View? {
        // The direction follows the bounds, and toIndex itself is never examined, so backward
        // scans pass -1 to include index 0.
        val step = if (toIndex > fromIndex) 1 else -1

        var position = fromIndex

        while (position != toIndex) {
            val child = this.getChildAt(position)
            if (child != null) {
                if (this.isViewVisible(child, fullyVisible)) {
                    return child
                }
                position += step
            }
        }

        return null
    }

    override fun findFirstCompletelyVisibleItemPosition(): Int {
        return findVisibleChild(0, this.childCount, true)?.let {
            this.getPosition(it)
        } ?: -1
    }

    override fun findFirstVisibleItemPosition(): Int {
        return findVisibleChild(0, this.childCount, false)?.let {
            this.getPosition(it)
        } ?: -1
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        return findVisibleChild(this.childCount - 1, -1, true)?.let {
            this.getPosition(it)
        } ?: -1
    }

    override fun findLastVisibleItemPosition(): Int {
        return findVisibleChild(this.childCount - 1, -1, false)?.let {
            this.getPosition(it)
        } ?: -1
    }
}
