/*
 * Same shape as the adapter supplier, but for KeyboardHelper; nothing is cached here, so each
 * invoke repeats the ef.a_2 calls.
 */
package app.dayDetails

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import keyboard.KeyboardHelper

class ServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: () -> org.koin.core.parameter.ParametersHolder
) : () -> KeyboardHelper {

    override fun invoke(): KeyboardHelper {
        return componentCallbacks.getKoin()
            .get(KeyboardHelper::class, qualifier, parameters)
    }
}
