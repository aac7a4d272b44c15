/*
 * Each call looks up AnalyticsRepository2 in the Koin scope tied to the given ComponentCallbacks,
 * and passes the optional qualifier and parameters through unchanged.
 */
package se.braleria.weatherapp.ui.push.settings

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AnalyticsRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsRepository2 {
    override fun invoke(): AnalyticsRepository2 {
        return callbacks.getKoinScope().get(AnalyticsRepository2::class, qualifier, parameters)
    }
}
