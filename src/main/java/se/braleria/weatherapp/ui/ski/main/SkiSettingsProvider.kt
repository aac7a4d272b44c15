/*
 * Defers resolving AnalyticsRepository2 from Koin until invoked, using the scope of the given
 * component callbacks.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.ski.main

import android.content.ComponentCallbacks
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SkiSettingsProvider (
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // A null qualifier selects the unqualified definition, and the result is untyped Any.
        return callbacks.getKoinScope().get(AnalyticsRepository2::class, qualifier, parameters)
    }
}
