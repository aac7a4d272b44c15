/*
 * Supplies SwimIndexAdapter as a plain function. Each invoke looks it up in the Koin scope of the
 * given component callbacks, passing the optional qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.swim.index

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.ui.swim.index.adapter.SwimIndexAdapter

/**
 * The lookup is repeated on every call, so whether callers share one adapter depends on how Koin
 * defines it.
 */
public class SwimIndexAdapterProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> SwimIndexAdapter {

  /**
   * Resolves the instance from the Koin scope of [callbacks].
   */
  override fun invoke(): SwimIndexAdapter =
    callbacks.getKoinScope().get(qualifier, parameters)
}
