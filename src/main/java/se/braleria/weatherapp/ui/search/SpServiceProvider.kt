/*
 * Gets a KeyboardHelper from the given component's Koin scope each time it is invoked.
 */
package se.braleria.weatherapp.ui.search

import android.content.ComponentCallbacks
import keyboard.KeyboardHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SpServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> KeyboardHelper {
    /**
     * Koin throws if no KeyboardHelper definition matches the qualifier, so this never returns
     * null.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): KeyboardHelper =
        componentCallbacks
            .getKoinScope()
            .get(KeyboardHelper::class, qualifier, parameters)
}
