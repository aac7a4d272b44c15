/*
 * Resolves FavouriteCreateViewModel through Koin into the activity's ViewModelStore, using the
 * activity's Koin scope, so repeated calls on one activity share a single stored instance.
 */
package se.braleria.weatherapp.ui.favourites.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FavouriteCreateViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FavouriteCreateViewModel {
    /**
     * The opt-in is required because resolveViewModel is Koin internal API; extras from
     * extrasProducer take precedence over the activity's default creation extras.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FavouriteCreateViewModel = resolveViewModel(
        FavouriteCreateViewModel::class, activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras, qualifier = qualifier,
        scope = activity.getKoinScope(), parameters = parameters
    )
}
