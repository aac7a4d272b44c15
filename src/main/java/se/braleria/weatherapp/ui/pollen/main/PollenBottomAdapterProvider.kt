/*
 * Looks up a PollenBottomAdapter in the Koin scope of the given component on every call and passes
 * on the optional qualifier and parameters. Because it is a function object, it can feed a lazy
 * delegate.
 */
package se.braleria.weatherapp.ui.pollen.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.ui.pollen.main.adapter.PollenBottomAdapter

class PollenBottomAdapterProvider(
  private val componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> PollenBottomAdapter {
  /**
   * The opt-in is needed for the internal Koin call. A null qualifier or null parameters leave the
   * lookup unqualified and without arguments.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): PollenBottomAdapter =
    componentCallbacks.getKoinScope().get(PollenBottomAdapter::class, qualifier, parameters)
}
