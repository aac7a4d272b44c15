/*
 * Swim list adapter built by Koin, handing its item type factory to BaseItemAdapter.
 */
package se.braleria.weatherapp.ui.swim.main.adapter

import recycler.BaseItemAdapter
import org.koin.core.annotation.Factory

/**
 * Koin makes a new instance for each injection request.
 */
@Factory(binds = [SwimAdapter::class])
class SwimAdapter(
    swimItemTypeFactory: SwimItemTypeFactory
) : BaseItemAdapter(swimItemTypeFactory)
