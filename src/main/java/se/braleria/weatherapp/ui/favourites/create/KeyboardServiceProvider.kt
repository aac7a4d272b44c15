/*
 * Resolves a KeyboardHelper from the component's Koin scope on every invocation, forwarding the
 * optional qualifier and parameters producer, so callers can hold it as a deferred dependency
 * lookup.
 */
package se.braleria.weatherapp.ui.favourites.create

import android.content.ComponentCallbacks
import keyboard.KeyboardHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KeyboardServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> KeyboardHelper {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): KeyboardHelper {
        return callbacks.getKoinScope().get(KeyboardHelper::class, qualifier, parameters)
    }
}
