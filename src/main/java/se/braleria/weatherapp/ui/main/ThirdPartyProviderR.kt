/*
 * Resolves the util.analytics AnalyticsRepository, imported under the alias AnalyticsRepository2,
 * from the component's Koin scope on each call.
 */
package se.braleria.weatherapp.ui.main

import android.content.ComponentCallbacks
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ThirdPartyProviderR(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameter: ParametersDefinition?,
) : () -> Any {

    /**
     * The return type is Any, so callers must cast the result to that repository type themselves.
     */
    override fun invoke(): Any {
        val resolver = component.getKoinScope()
        return resolver.get(
            AnalyticsRepository2::class,
            qualifier,
            parameter,
        )
    }
}
