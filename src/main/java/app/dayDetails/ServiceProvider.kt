/*
 * Same shape as the adapter supplier, but for KeyboardHelper; nothing is cached here, so each
 * invoke repeats the ef.a_2 calls.
 */
package app.dayDetails

import android.content.ComponentCallbacks
import keyboard.KeyboardHelper

class ServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: sf.a_2?,
    private val parameters: () -> Any
) : () -> KeyboardHelper {

    override fun invoke(): KeyboardHelper {
        return ef.a_2.a(componentCallbacks)
            .b(KeyboardHelper::class, qualifier, parameters)
    }
}
