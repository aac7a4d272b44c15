/*
 * Recycler adapter for warning details; it hands all view holder creation to
 * WarningsDetailsTypeFactory.
 */
package se.braleria.weatherapp.ui.warnings.details.adapter

import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter

@Factory(binds = [WarningsDetailsAdapter::class])
class WarningsDetailsAdapter(
    itemTypeFactory: WarningsDetailsTypeFactory
) : BaseItemAdapter(itemTypeFactory)
