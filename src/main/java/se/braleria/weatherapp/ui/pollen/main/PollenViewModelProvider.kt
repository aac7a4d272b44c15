/*
 * Looks up the PollenMainViewModel in the given component's Koin scope on every call and passes on
 * the optional qualifier and parameters. As a function object, it suits a lazy delegate.
 */
package se.braleria.weatherapp.ui.pollen.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PollenViewModelProvider(
  private val componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> PollenMainViewModel {
  /**
   * The opt-in is required because the scope lookup is internal Koin API.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): PollenMainViewModel =
    componentCallbacks.getKoinScope().get(PollenMainViewModel::class, qualifier, parameters)
}
