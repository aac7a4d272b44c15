/*
 * Pairs day-details recycler rows with a list of nullable sticky headers.
 */
package daydetails

import app.header.StickyHeader
import recycler.RecyclerItem

data class DayDetailsUI(
    val items : List<RecyclerItem>,
    val headers : List<StickyHeader?>
)
