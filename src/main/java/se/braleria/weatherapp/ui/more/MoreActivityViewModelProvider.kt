/*
 * Resolves MoreViewModel through Koin against the activity's own ViewModelStore. Repeated
 * invocations while that store lives therefore get the store-held instance and do not build a new
 * one. The creation extras, qualifier and parameters are passed straight through to Koin's
 * resolveViewModel.
 */
package se.braleria.weatherapp.ui.more

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.more.MoreViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MoreActivityViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> MoreViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MoreViewModel {
        val owner = owner
        return resolveViewModel(
            vmClass = MoreViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = owner.getKoinScope(),
            parameters = parameters,
        )
    }
}
