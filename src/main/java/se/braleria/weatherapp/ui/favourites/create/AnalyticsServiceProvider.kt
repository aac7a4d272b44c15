/*
 * Resolves an AnalyticsRepository2 from the component's Koin scope each time it is invoked,
 * passing the optional qualifier and parameters producer through unchanged, so callers can defer
 * the lookup until needed.
 */
package se.braleria.weatherapp.ui.favourites.create

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AnalyticsServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsRepository2 {
    override fun invoke(): AnalyticsRepository2 = callbacks.getKoinScope()
        .get(AnalyticsRepository2::class, qualifier, parameters)
}
