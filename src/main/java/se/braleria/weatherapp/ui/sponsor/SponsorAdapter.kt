/*
 * Adapter provided by Koin as a new instance per injection, built on SponsorItemTypeFactory.
 */
package se.braleria.weatherapp.ui.sponsor

import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter

@Factory(binds = [SponsorAdapter::class])
class SponsorAdapter(itemsFactory: SponsorItemTypeFactory) :
    BaseItemAdapter(itemsFactory)
