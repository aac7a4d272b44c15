/*
 * Returns an AnalyticsRepository2 each time it is invoked, obtained from ef.a_2 calls given the
 * callbacks, class token, qualifier and parameters lambda.
 */
package app.dayDetails

import android.content.ComponentCallbacks
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2

class RepositoryProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: sf.a_2?,
    private val parameters: () -> Any
) : () -> AnalyticsRepository2 {

    override fun invoke(): AnalyticsRepository2 {
        return ef.a_2.a(componentCallbacks)
            .b(AnalyticsRepository2::class, qualifier, parameters)
    }
}
