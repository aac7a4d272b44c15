/*
 * Builds a TravelViewModel through Koin for the given activity. It uses the activity's own
 * ViewModelStore and Koin scope, so the model lives as long as that store.
 */
package se.braleria.weatherapp.ui.travel.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class TravelViewModelProvider(
    private val `$this_App`: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): ViewModel {
        val owner = `$this_App`
        val store = owner.viewModelStore
        // Explicit extras from the producer win, and the activity's default creation extras are
        // used only when no producer is given.
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = `$this_App`.getKoinScope()
        // With a null key, the lookup is keyed by type alone, so repeated calls on the same
        // activity share one TravelViewModel.
        return resolveViewModel(TravelViewModel::class, store, null, extras, qualifier, scope, parameters)
    }
}
