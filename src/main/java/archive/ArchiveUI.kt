/*
 * Snapshot of archive content; a null position means no scroll.
 */
package archive

data class ArchiveUI(
    val categories: List<Any>,
    val teasers: List<Any>,
    val categoryScrollPosition: Int?
)
