/*
 * Wraps the lookup in a no-argument function, so the view model can be fetched on demand. The
 * qualifier and parameters are passed through unchanged, and either may be null.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import forecast.ForecastViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the ForecastViewModel from the Koin scope of the given component
@OptIn(KoinInternalApi::class)
class ForecastViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ForecastViewModel {
    /**
     * Each call performs a fresh lookup with no caching here. Whether calls return the same
     * instance depends on the scope's definition.
     */
    override fun invoke(): ForecastViewModel = callbacks.getKoinScope().get(qualifier, parameters)
}
