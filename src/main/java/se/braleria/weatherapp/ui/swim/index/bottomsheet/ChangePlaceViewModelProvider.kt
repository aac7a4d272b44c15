/*
 * Resolves the swim index view model through Koin into a chosen ViewModelStore, using the
 * fragment's Koin scope, so callers can obtain it lazily as a plain function.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.swim.index.bottomsheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.swim.search.SwimIndexViewModel as SwimViewModel

internal class ChangePlaceViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SwimViewModel {

    /**
     * The store owner and extras are produced at call time, not at construction. When no extras
     * producer is given, the fragment's default creation extras are used. The owner decides whose
     * lifetime the view model shares.
     */
    override fun invoke(): SwimViewModel =
        resolveViewModel(
            SwimViewModel::class,
            owner.invoke().viewModelStore,
            extras = extrasProducer?.invoke()
                ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
