/*
 * Each invocation resolves a TravelAdapter from the given component's Koin scope. The optional
 * qualifier and parameters are forwarded as they are, and the result is returned as Any.
 */
package se.braleria.weatherapp.ui.travel.main

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import se.braleria.weatherapp.ui.travel.TravelAdapter

internal class TravelAdapterProviderTwo(
    private val `$callbacks`: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * The scope is looked up on every call rather than being cached in a field.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): Any = `$callbacks`.getKoinScope().get(TravelAdapter::class, qualifier, parameters)
}
