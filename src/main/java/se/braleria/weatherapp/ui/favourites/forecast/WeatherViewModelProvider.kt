/*
 * Defers the lookup until invoked. The nullable qualifier and parameters select and configure the
 * definition unchanged.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import weather.WeatherViewModel

// Resolves the WeatherViewModel from the Koin scope of the given component
@OptIn(KoinInternalApi::class)
class WeatherViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> WeatherViewModel {
    /**
     * The result is not cached here, so each invocation resolves again from the component's scope.
     */
    override fun invoke(): WeatherViewModel = callbacks.getKoinScope().get(qualifier, parameters)
}
