/*
 * Pairs the flat recycler list with its sticky day headers for rendering.
 */
package ski.mountainvalley.forecast

import app.header.StickyHeader
import recycler.RecyclerItem

data class MountainValleyUI(
    val recyclerItems: List<RecyclerItem>,
    val headers: List<StickyHeader>
)
