/*
 * Resolves a TravelAdapter from the component's Koin scope whenever it is invoked. The optional
 * qualifier and parameters are passed straight through, and the instance comes back as Any.
 */
package se.braleria.weatherapp.ui.travel.main

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import se.braleria.weatherapp.ui.travel.TravelAdapter

internal class TravelAdapterProviderThree(
    private val `$callbacks`: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * A null qualifier selects the unqualified TravelAdapter definition.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): Any = `$callbacks`.getKoinScope().get(TravelAdapter::class, qualifier, parameters)
}
