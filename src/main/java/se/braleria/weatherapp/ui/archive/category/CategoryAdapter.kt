/*
 * Koin builds a new instance of this category adapter per request. Each row reports its position
 * as its item id, and views come through ArchiveItemTypeFactory.
 */
package se.braleria.weatherapp.ui.archive.category

import org.koin.core.annotation.Factory

import recycler.BaseItemAdapter

import se.braleria.weatherapp.ui.archive.ArchiveItemTypeFactory

@Factory(binds = [CategoryAdapter::class])
class CategoryAdapter(
    archiveItemTypeFactory: ArchiveItemTypeFactory,
) : BaseItemAdapter(archiveItemTypeFactory) {

    override fun getItemId(position: Int) = position.toLong()
}
