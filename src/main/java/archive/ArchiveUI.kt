/*
 * Snapshot of archive content; a null position means no scroll.
 */
package archive

import recycler.RecyclerItem

data class ArchiveUI(
    val categories: List<RecyclerItem>,
    val teasers: List<RecyclerItem>,
    val categoryScrollPosition: Int?
)
