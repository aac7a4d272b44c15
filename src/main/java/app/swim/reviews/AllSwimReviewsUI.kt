/*
 * Holds swim review recycler rows together with their sticky date headers.
 */
package app.swim.reviews

import app.header.StickyHeader
import recycler.RecyclerItem

data class AllSwimReviewsUI(val recyclerItems: List<RecyclerItem>, val headers: List<StickyHeader>)
