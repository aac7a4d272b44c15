/*
 * Recycler adapter whose row view holders come from the injected WarningsTypeFactory, registered
 * as a Koin factory.
 */
package se.braleria.weatherapp.ui.warnings.common.adapter

import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter

@Factory(binds = [WarningsAdapter::class])
class WarningsAdapter(itemTypeFactory: WarningsTypeFactory) : BaseItemAdapter(itemTypeFactory)
