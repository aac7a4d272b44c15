/*
 * Bundles the state a ski index list needs to render; the sponsor is optional.
 */
package app.ski

import recycler.RecyclerItem

data class SkiIndexUI(
    val placesCountHint: String,
    val showFiller: Boolean,
    val sponsorItem: RecyclerItem?,
    val items: List<RecyclerItem>
)
