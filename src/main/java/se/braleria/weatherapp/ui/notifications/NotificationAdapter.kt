/*
 * A Koin factory adapter that hands all view holder creation to NotificationItemTypeFactory
 * through BaseItemAdapter.
 */
package se.braleria.weatherapp.ui.notifications

import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter

@Factory
class NotificationAdapter(itemTypeFactory: NotificationItemTypeFactory) : BaseItemAdapter(itemTypeFactory)
