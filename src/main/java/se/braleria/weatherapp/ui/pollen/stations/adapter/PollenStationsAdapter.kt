/*
 * Provides the pollen-station list adapter by handing the station item-type factory to
 * BaseItemAdapter, with Koin building a fresh instance per request.
 */
package se.braleria.weatherapp.ui.pollen.stations.adapter

import recycler.BaseItemAdapter
import org.koin.core.annotation.Factory

@Factory(binds = [PollenStationsAdapter::class])
class PollenStationsAdapter(itemTypeFactory: PollenStationsItemTypeFactory) : BaseItemAdapter(itemTypeFactory)
