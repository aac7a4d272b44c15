/*
 * Each invocation asks the Koin scope bound to the given component for a TravelAdapter. The
 * optional qualifier and parameters are passed through unchanged, and the result is typed as Any.
 */
package se.braleria.weatherapp.ui.travel.main

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import se.braleria.weatherapp.ui.travel.TravelAdapter

internal class TravelAdapterProviderOne(
    private val `$callbacks`: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Each call resolves again, so whether the instance is new or shared depends on how the scope
     * defines TravelAdapter.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): Any = `$callbacks`.getKoinScope().get(TravelAdapter::class, qualifier, parameters)
}
