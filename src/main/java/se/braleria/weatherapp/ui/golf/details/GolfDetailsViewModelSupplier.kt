/*
 * Resolves the golf details view model each time it is invoked. It fetches the store owner's
 * current view model store and passes it to KoinViewModelFactory.resolveViewModel, along with the
 * qualifier, the fragment's resolved scope and the optional parameters.
 */
package se.braleria.weatherapp.ui.golf.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import koin.scope.ScopeResolver
import koin.viewmodel.KoinViewModelFactory
import tokens.ScopeQualifier
import golf.details.viewmodel.GolfDetailsViewModel

class GolfDetailsViewModelSupplier(
    private val fragment: Fragment,
    private val qualifier: ScopeQualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any)?
) : () -> GolfDetailsViewModel {

    override fun invoke(): GolfDetailsViewModel {
        return KoinViewModelFactory.resolveViewModel(
            GolfDetailsViewModel::class,
            storeOwner.invoke().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            ScopeResolver.resolveScope(fragment),
            parameters
        )
    }
}
