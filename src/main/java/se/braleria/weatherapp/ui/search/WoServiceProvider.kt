/*
 * Supplies a WoService on demand from the Koin scope of the given component.
 */
package se.braleria.weatherapp.ui.search

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import services.WoService

@OptIn(KoinInternalApi::class)
class WoServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> WoService {
    /**
     * Each call repeats the lookup with the same qualifier and parameters; a component without its
     * own scope uses Koin's root scope.
     */
    override fun invoke(): WoService =
        componentCallbacks
            .getKoinScope()
            .get(WoService::class, qualifier, parameters)
}
