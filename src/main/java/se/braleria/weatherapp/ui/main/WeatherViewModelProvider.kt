/*
 * Resolves the app.weather.ui ForecastViewModel through Koin and stores it in the activity's
 * ViewModelStore. This is a different class from the one OtherViewModelProvider resolves, even
 * though both share the simple name ForecastViewModel.
 */
package se.braleria.weatherapp.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.weather.ui.ForecastViewModel

class WeatherViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameter: ParametersDefinition?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val store = owner.viewModelStore
        // Extras come from the supplied producer when there is one; with no producer, the
        // activity's default creation extras are used.
        val extras = extrasProducer?.invoke()
            ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()
        // No explicit store key is passed here. The qualifier and parameters are forwarded as
        // given, and the Koin scope is taken from the activity.
        return resolveViewModel(
            ForecastViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameter,
        )
    }
}
