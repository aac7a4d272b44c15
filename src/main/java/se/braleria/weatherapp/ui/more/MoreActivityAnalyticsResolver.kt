/*
 * Exposes the analytics lookup as a `() -> AnalyticsRepository2` function, so the caller holds a
 * function and not the repository. Each invoke resolves again with the stored qualifier and
 * parameter producer.
 */
package se.braleria.weatherapp.ui.more

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the analytics repository from the Koin scope of the given component.
class MoreActivityAnalyticsResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AnalyticsRepository2 {
    /**
     * The opt-in is required because the scope lookup used here is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AnalyticsRepository2 =
        callbacks.getKoinScope().get(AnalyticsRepository2::class, qualifier, parameters)
}
