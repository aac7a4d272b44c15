/*
 * Koin-provided adapter whose view holders come from the injected SkiItemTypeFactory.
 */
package se.braleria.weatherapp.ui.ski.main.adapter

import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter

@Factory(binds = [SkiAdapter::class])
class SkiAdapter(itemsFactory: SkiItemTypeFactory) : BaseItemAdapter(itemsFactory)
