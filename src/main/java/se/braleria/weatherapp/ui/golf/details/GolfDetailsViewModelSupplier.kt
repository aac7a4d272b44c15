/*
 * Resolves the golf details view model each time it is invoked. It fetches the store owner's
 * current view model store and passes it to Koin's resolveViewModel, along with the
 * qualifier, the fragment's resolved scope and the optional parameters.
 */
@file:OptIn(KoinInternalApi::class)

package se.braleria.weatherapp.ui.golf.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel
import golf.details.viewmodel.GolfDetailsViewModel

class GolfDetailsViewModelSupplier(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> GolfDetailsViewModel {

    override fun invoke(): GolfDetailsViewModel {
        return resolveViewModel(
            GolfDetailsViewModel::class,
            storeOwner.invoke().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
