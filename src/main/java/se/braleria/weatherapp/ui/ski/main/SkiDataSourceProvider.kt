/*
 * Wraps a Koin lookup of KeyboardHelper as a zero-argument function, resolved on each invoke from
 * the scope of the given component with the stored qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.ski.main

import android.content.ComponentCallbacks
import keyboard.KeyboardHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SkiDataSourceProvider (
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(KeyboardHelper::class, qualifier, parameters)
    }
}
