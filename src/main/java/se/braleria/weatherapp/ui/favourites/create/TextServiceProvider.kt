/*
 * Resolves a TextFormatter2 from the component's Koin scope on every invocation, forwarding the
 * optional qualifier and parameters producer, so callers can hold it as a deferred dependency
 * lookup.
 */
package se.braleria.weatherapp.ui.favourites.create

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class TextServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TextFormatter2 {
    override fun invoke(): TextFormatter2 {
        return callbacks.getKoinScope().get(TextFormatter2::class, qualifier, parameters)
    }
}
