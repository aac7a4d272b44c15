/*
 * Builds or retrieves the activity's SearchViewModel through Koin, storing it in the activity's
 * ViewModelStore so later calls return the same instance until the activity is finished.
 */
package se.braleria.weatherapp.ui.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> SearchViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SearchViewModel {
        val vmStore = activity.viewModelStore
        // Extras from the supplied producer win; without one the activity's default creation
        // extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Definitions injected into the view model are resolved from this scope.
        val scope = activity.getKoinScope()
        return resolveViewModel(
            SearchViewModel::class,
            vmStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
