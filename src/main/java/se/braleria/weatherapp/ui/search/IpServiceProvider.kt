/*
 * Returns a TextFormatter from the Koin scope of the held component each time it is invoked, using
 * the optional qualifier to choose among definitions.
 */
package se.braleria.weatherapp.ui.search

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2

@OptIn(KoinInternalApi::class)
class IpServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TextFormatter2 {
    /**
     * The optional parameters are handed to the definition when an instance is built.
     */
    override fun invoke(): TextFormatter2 =
        componentCallbacks
            .getKoinScope()
            .get(TextFormatter2::class, qualifier, parameters)
}
