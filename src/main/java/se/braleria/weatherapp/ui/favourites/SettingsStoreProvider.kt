/*
 * Looks up a KeyboardHelper in the owner's Koin scope, using the stored qualifier and parameters.
 */
package se.braleria.weatherapp.ui.favourites

import android.content.ComponentCallbacks
import keyboard.KeyboardHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SettingsStoreProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> KeyboardHelper {
    /**
     * Nothing is resolved until this runs, so construction never fails on a missing definition.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): KeyboardHelper =
        owner.getKoinScope().get(KeyboardHelper::class, qualifier, parameters)
}
