/*
 * Produces the DayDetailsViewModel typed as a plain ViewModel: invoke takes the store from
 * ownerProducer, picks creation extras and passes them with the qualifier and parameters to
 * ag.a_2.c.
 */
package app.dayDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: sf.a_2?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: () -> Any
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The owner is requested anew on every invoke, so the store follows whichever owner the
        // producer returns at that moment.
        val viewModelStore = ownerProducer().viewModelStore
        return ag.a_2.c(
            clazz = DayDetailsViewModel::class,

            viewModelStore = viewModelStore,

            // Falls back to the fragment's default creation extras
            defaultExtras = this.extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,

            qualifier = this.qualifier,

            scope = ef.a_2.a(fragment),

            parameters = this.parameters
        )
    }
}
