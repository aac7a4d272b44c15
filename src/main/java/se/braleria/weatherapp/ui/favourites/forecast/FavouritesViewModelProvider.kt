/*
 * Does the same lazy Koin resolution as the favourites forecast provider, but yields the shared
 * ForecastViewModel. The ViewModel is scoped to the activity's ViewModelStore and built from its
 * Koin scope.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.forecast2.ForecastViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class FavouritesViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<ForecastViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ForecastViewModel {
        val viewModelStore = owner.viewModelStore
        // An explicit producer overrides the activity's default extras; it is called once per
        // invoke.
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()

        // Store, extras, qualifier, scope and parameters all reach Koin unchanged, so the result
        // depends only on how ForecastViewModel is defined there.
        return resolveViewModel(
            ForecastViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
