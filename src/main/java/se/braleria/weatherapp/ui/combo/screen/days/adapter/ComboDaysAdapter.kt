/*
 * Koin builds a new instance on each request, and its item views come from the shared combo item
 * type factory.
 */
package se.braleria.weatherapp.ui.combo.screen.days.adapter

import recycler.BaseItemAdapter
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.ui.combo.ComboItemTypeFactory

@Factory(binds = [ComboDaysAdapter::class])
class ComboDaysAdapter(itemsFactory: ComboItemTypeFactory) : BaseItemAdapter(itemsFactory)
