/*
 * Each call looks up a TextFormatter2 in the Koin scope of the given ComponentCallbacks, so
 * callers can hold a plain function instead of the instance.
 */
package se.braleria.weatherapp.ui.push.settings

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class TextFormatterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TextFormatter2 {
    override fun invoke(): TextFormatter2 {
        return callbacks.getKoinScope().get(TextFormatter2::class, qualifier, parameters)
    }
}
