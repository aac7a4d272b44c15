/*
 * Returns an AnalyticsRepository2 each time it is invoked, obtained from ef.a_2 calls given the
 * callbacks, class token, qualifier and parameters lambda.
 */
package app.dayDetails

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2

class RepositoryProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: () -> org.koin.core.parameter.ParametersHolder
) : () -> AnalyticsRepository2 {

    override fun invoke(): AnalyticsRepository2 {
        return componentCallbacks.getKoin()
            .get(AnalyticsRepository2::class, qualifier, parameters)
    }
}
