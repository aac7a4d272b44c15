/*
 * Looks up an AnalyticsRepository, whatever the class name suggests, in the given component's Koin
 * scope on each call. It passes on the optional qualifier and parameters, and can back a lazy
 * delegate as a function object.
 */
package se.braleria.weatherapp.ui.pollen.main

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PollenRepositoryProvider(
  private val componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> AnalyticsRepository {
  /**
   * The opt-in is required for the internal Koin API used to reach the component's scope.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): AnalyticsRepository =
    componentCallbacks.getKoinScope().get(AnalyticsRepository::class, qualifier, parameters)
}
