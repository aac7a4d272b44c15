/*
 * Resolves FavouritesViewModel through Koin's resolveViewModel. The instance is stored in the
 * activity's ViewModelStore, so it outlives configuration changes as long as that store lives.
 */
package se.braleria.weatherapp.ui.favourites

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in is needed because resolveViewModel is marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class FavouritesViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> FavouritesViewModel {
    override fun invoke(): FavouritesViewModel {
        val viewModelStore = owner.viewModelStore
        // A supplied extrasProducer takes priority. When it is null, the activity's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()
        // The null third argument means no explicit store key is given.
        return resolveViewModel(
            FavouritesViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
