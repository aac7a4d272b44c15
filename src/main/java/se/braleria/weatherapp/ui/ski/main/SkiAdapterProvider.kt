/*
 * Wraps a Koin lookup of SkiAdapter as a zero-argument function, so the adapter is resolved only
 * when invoked, from the scope of the given component.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.ski.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.ui.ski.main.adapter.SkiAdapter

class SkiAdapterProvider (
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // The result is typed Any, so callers must cast it.
        return callbacks.getKoinScope().get(SkiAdapter::class, qualifier, parameters)
    }
}
