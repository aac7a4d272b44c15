package app.category

import se.braleria.weatherapp.ui.archive.ArchiveData

/**
 * A category tag and whether it is currently selected.
 */
data class ArchiveTeaser(val tagUI: ArchiveData.TagUI, val isSelected: Boolean) {

    override fun toString(): String = "CategoryUI(tagUI=$tagUI, isSelected=$isSelected)"
}
