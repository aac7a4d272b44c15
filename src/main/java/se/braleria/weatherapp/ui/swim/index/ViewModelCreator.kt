/*
 * Builds SwimIndexViewModel through Koin. Each call gets a ViewModelStoreOwner from the owner
 * provider and resolves the view model in that owner's store. Its dependencies come from the
 * fragment's Koin scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.swim.index

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.swim.index.SwimIndexViewModel

public class ViewModelCreator(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProvider: () -> ViewModelStoreOwner,
  private val extrasProvider: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?
) : () -> SwimIndexViewModel {

  override fun invoke(): SwimIndexViewModel {
    // The owner is fetched on every call, so it can be a different store owner than this fragment.
    val owner = ownerProvider()
    // When no extras provider is given, the fragment's default creation extras are used.
    return resolveViewModel(
      SwimIndexViewModel::class,
      owner.viewModelStore,
      extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
      qualifier = qualifier,
      scope = fragment.getKoinScope(),
      parameters = parameters
    )
  }
}
