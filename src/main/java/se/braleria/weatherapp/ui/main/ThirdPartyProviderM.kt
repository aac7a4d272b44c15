/*
 * Resolves the KeyboardHelper from the Koin scope of the given component on each call, passing the
 * qualifier and parameters through.
 */
package se.braleria.weatherapp.ui.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import keyboard.KeyboardHelper

class ThirdPartyProviderM(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameter: ParametersDefinition?,
) : () -> Any {

    /**
     * The return type is Any, so callers must cast the result to KeyboardHelper themselves.
     */
    override fun invoke(): Any {
        val resolver = component.getKoinScope()
        return resolver.get(
            KeyboardHelper::class,
            qualifier,
            parameter,
        )
    }
}
