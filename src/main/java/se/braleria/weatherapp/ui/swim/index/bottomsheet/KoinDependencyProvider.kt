/*
 * Supplies a KeyboardHelper on demand from the Koin scope of the given component callbacks, using
 * the stored qualifier and lazily built parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.swim.index.bottomsheet

import android.content.ComponentCallbacks
import keyboard.KeyboardHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class KoinDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> KeyboardHelper {

    /**
     * Looks up again on every call rather than caching the result.
     */
    override fun invoke(): KeyboardHelper =
        callbacks.getKoinScope().get<KeyboardHelper>(qualifier, parameters)
}
