/*
 * Defers lookup of a KeyboardHelper until it is invoked, then resolves it from the Koin scope of
 * the given component, passing the optional qualifier and parameters straight through.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import android.content.ComponentCallbacks
import keyboard.KeyboardHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [KeyboardHelper] from the Koin scope of [callbacks].
 */
class KeyboardHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<KeyboardHelper> {
    /**
     * The scope is fetched on every call, so nothing is resolved when the provider is constructed.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): KeyboardHelper = callbacks.getKoinScope().get(
        clazz = KeyboardHelper::class,
        qualifier = qualifier,
        parameters = parameters,
    )
}
