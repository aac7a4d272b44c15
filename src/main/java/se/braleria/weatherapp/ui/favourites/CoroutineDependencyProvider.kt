/*
 * Looks up an AnalyticsRepository in the owner's Koin scope, using the stored qualifier and
 * parameters.
 */
package se.braleria.weatherapp.ui.favourites

import org.koin.core.annotation.KoinInternalApi
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class CoroutineDependencyProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsRepository {
    /**
     * This resolves again on every call, so a caller that wants one instance should keep the
     * result.
     */
    override fun invoke(): AnalyticsRepository =
        owner.getKoinScope().get(AnalyticsRepository::class, qualifier, parameters)
}
