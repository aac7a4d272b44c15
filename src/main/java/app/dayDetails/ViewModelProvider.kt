/*
 * Produces the DayDetailsViewModel typed as a plain ViewModel: invoke takes the store from
 * ownerProducer, picks creation extras and passes them with the qualifier and parameters to
 * Koin's resolveViewModel.
 */
package app.dayDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class ViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The owner is requested anew on every invoke, so the store follows whichever owner the
        // producer returns at that moment.
        val viewModelStore = ownerProducer().viewModelStore
        return resolveViewModel(
            vmClass = DayDetailsViewModel::class,

            viewModelStore = viewModelStore,

            // Falls back to the fragment's default creation extras
            extras = this.extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,

            qualifier = this.qualifier,

            scope = fragment.getKoinScope(),

            parameters = this.parameters
        )
    }
}
