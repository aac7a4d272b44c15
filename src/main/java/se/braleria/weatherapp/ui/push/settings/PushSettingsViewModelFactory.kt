/*
 * Builds PushSettingsViewModel through Koin's resolveViewModel and keeps it in the activity's
 * ViewModelStore, so repeated calls return the instance that store retains.
 */
package se.braleria.weatherapp.ui.push.settings

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PushSettingsViewModelFactory(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> PushSettingsViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PushSettingsViewModel {
        val store: ViewModelStore = owner.viewModelStore
        // Extras from the caller take priority; with no provider, the activity's default creation
        // extras are used.
        val extras: CreationExtras = extrasProvider?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()
        // The null argument is the key, so the class's default key is used.
        return resolveViewModel(PushSettingsViewModel::class, store, null, extras, qualifier, scope, parameters)
    }
}
