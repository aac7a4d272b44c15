/*
 * Exposes AnalyticsRepository2 as a function. Each invocation resolves the repository from the
 * Koin scope of the component callbacks, forwarding the optional qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.swim.index

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Nothing is cached here, so Koin's definition decides whether every call returns the same
 * repository.
 */
public class LazyInjectProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsRepository2 {

  /**
   * Resolves the instance from the Koin scope of [callbacks].
   */
  override fun invoke(): AnalyticsRepository2 =
    callbacks.getKoinScope().get(qualifier, parameters)
}
