/*
 * Resolves AnalyticsRepository from the given component's Koin scope on each invocation. It passes
 * along the optional qualifier and parameters and returns the instance typed as Any.
 */
package se.braleria.weatherapp.ui.travel.main

import android.content.ComponentCallbacks

import se.braleria.weatherapp.util.analytics.AnalyticsRepository

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AnalyticsRepositoryProvider(
    private val `$callbacks`: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * The scope is taken from the component each time, not captured once.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): Any = `$callbacks`.getKoinScope().get(AnalyticsRepository::class, qualifier, parameters)
}
