/*
 * Lazily obtains a FavouritesForecastViewModel for an activity through Koin. On invoke it gathers
 * the activity's ViewModelStore, creation extras and Koin scope, then hands them to Koin's
 * view-model resolution together with the qualifier and parameters.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class ForecastViewModelProvider2(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<FavouritesForecastViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FavouritesForecastViewModel {
        val viewModelStore = owner.viewModelStore
        // A supplied extras producer wins; without one, the activity's default creation extras are
        // used.
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()

        // Resolving through the activity's ViewModelStore keeps the model there, so repeated calls
        // for the same activity reuse the stored instance.
        return resolveViewModel(
            FavouritesForecastViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
