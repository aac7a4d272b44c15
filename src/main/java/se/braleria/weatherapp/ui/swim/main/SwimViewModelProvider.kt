/*
 * Builds a SwimDetailsViewModel on demand. Each invoke reads the owner's ViewModelStore, picks
 * creation extras and resolves the owner's scope, then passes these to KoinViewModelFactory with
 * the qualifier and parameters.
 */
package se.braleria.weatherapp.ui.swim.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import ag.KoinViewModelFactory
import b.HasDefaultViewModelExtras
import dd.ClickAction
import koin.scope.ScopeResolver
import tokens.ScopeQualifier

/**
 * The extras provider and the parameters are both optional ClickAction values; a null extras
 * provider, or one that returns null, falls back to the owner's default extras.
 */
class SwimViewModelProvider(
  private val owner: HasDefaultViewModelExtras,
  private val qualifier: ScopeQualifier?,
  private val extrasProvider: ClickAction?,
  private val parameters: ClickAction?,
) : ClickAction {
  override fun invoke(): ViewModel {
    // Get owner's viewModelStore
    val store = owner.viewModelStore

    // Get CreationExtras, falling back to the owner's defaults
    val creationExtras =
      extrasProvider?.invoke() as CreationExtras?
        ?: owner.defaultViewModelCreationExtras

    // Get Scope
    val scope = ScopeResolver.resolveScope(owner)

    // Resolve the view model from the store, extras and scope
    return KoinViewModelFactory.resolveViewModel(
      SwimDetailsViewModel::class,
      store,
      extras = creationExtras,
      qualifier = qualifier,
      scope = scope,
      parameters = parameters,
    )
  }
}
