/*
 * Passes impression tracking for list positions to the list items. Each position in a visible
 * range is checked against the list, and the item at a valid position reports its own impression.
 */
package se.braleria.weatherapp.util.impression

import app.util2.isValidIndex
import org.koin.core.annotation.Factory
import recycler.RecyclerItem
import tracking.ViewTracker
import sp.VisibleItemsRange as VisibleRange
import app.contentbox.ContentBoxSmallItem

@Factory
class ImpressionTracker {
    fun trackImpressionOnPosition(
        visiblePosition: Int,
        items: List<RecyclerItem>,
    ) {
        // Positions outside the list are skipped, so a range running past the end ends quietly. An
        // item that is both types reports twice.
        if (items.isValidIndex(visiblePosition)) {
            val item = items[visiblePosition]
            (item as? ContentBoxSmallItem)?.trackItemAt(visiblePosition)
            (item as? ViewTracker)?.trackItemView(visiblePosition)
        }
    }

    fun trackImpressionsInRange(
        range: VisibleRange,
        items: List<RecyclerItem>,
    ) {
        (range.firstVisiblePosition..range.lastVisiblePosition).forEach { item ->
            trackImpressionOnPosition(item, items)
        }
    }
}
