/*
 * Produces the SkiIndexViewModel for an activity through Koin's view-model resolution, which ties
 * the instance to the activity's ViewModelStore so that it outlives configuration changes; each
 * call gathers the store, the creation extras and the Koin scope, then delegates.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.ski.index

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import app.ski.SkiIndexViewModel

class SkiIndexViewModelFactory(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {

    override operator fun invoke(): ViewModel {
        val viewModelStore = owner.viewModelStore
        // Extras from the caller come first, and the activity's default creation extras are used
        // when no producer is given.
        val defaultExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()
        // The key argument is null, so no custom store key is supplied.
        return resolveViewModel(SkiIndexViewModel::class, viewModelStore, null, defaultExtras, qualifier, scope, parameters)
    }
}
