/*
 * Koin builds a new instance on each request, and its item views come from the shared combo item
 * type factory.
 */
package se.braleria.weatherapp.ui.combo.screen.hours.adapter

import recycler.BaseItemAdapter
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.ui.combo.ComboItemTypeFactory

@Factory(binds = [ComboHoursAdapter::class])
class ComboHoursAdapter(itemsFactory: ComboItemTypeFactory) : BaseItemAdapter(itemsFactory)
