/*
 * Looks up a PollenAdapter in the Koin scope of the given component on every call and passes on
 * the optional qualifier and parameters. Whether each call gets a new or a shared adapter depends
 * on the adapter's Koin declaration.
 */
package se.braleria.weatherapp.ui.pollen.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.ui.pollen.main.adapter.PollenAdapter

class PollenAdapterProvider(
  private val componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> PollenAdapter {
  /**
   * The opt-in covers the Koin call marked as internal API. Resolution goes through the
   * component's scope rather than a global lookup.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): PollenAdapter =
    componentCallbacks.getKoinScope().get(PollenAdapter::class, qualifier, parameters)
}
