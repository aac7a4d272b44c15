/*
 * Supplies a NotificationAdapter from the component's Koin scope through a no-argument function.
 * The nullable qualifier and parameters are passed straight to the lookup.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.ui.notifications.NotificationAdapter

/**
 * The opt-in covers the call to getKoinScope, which is marked internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class NotificationAdapterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> NotificationAdapter {
    /**
     * Every call repeats the lookup, and sharing depends on the scope's definition.
     */
    override fun invoke(): NotificationAdapter = callbacks.getKoinScope().get(qualifier, parameters)
}
