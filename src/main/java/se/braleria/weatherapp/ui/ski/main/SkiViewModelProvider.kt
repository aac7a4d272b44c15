/*
 * Supplies SkiViewModel for an activity through Koin and keeps it in the activity's
 * ViewModelStore, so repeated invokes while that store lives return one instance.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.ski.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SkiViewModelProvider (
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Extras from the producer take priority; if there is no producer or it yields null, the
        // activity's default creation extras are used.
        return resolveViewModel(SkiViewModel::class,
            owner.viewModelStore, null, extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
            qualifier, owner.getKoinScope(), parameters
        )
    }
}
