/*
 * Supplies an AnalyticsRepository on each invoke by looking it up in the Koin scope of the given
 * component.
 */
package se.braleria.weatherapp.ui.search

import org.koin.core.annotation.KoinInternalApi
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BoServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsRepository2 {
    /**
     * Nothing is cached here; whether calls share one instance depends on the Koin definition, and
     * a missing definition throws.
     */
    override fun invoke(): AnalyticsRepository2 =
        componentCallbacks
            .getKoinScope()
            .get(AnalyticsRepository2::class, qualifier, parameters)
}
