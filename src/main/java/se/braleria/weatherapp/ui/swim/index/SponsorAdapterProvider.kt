/*
 * Lets a SponsorAdapter be obtained through a no-argument function. Each call resolves it from the
 * component's Koin scope, using the given qualifier and parameters when present.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.swim.index

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.ui.sponsor.SponsorAdapter

/**
 * The lookup happens on every call, so Koin's definition decides whether instances repeat.
 */
public class SponsorAdapterProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> SponsorAdapter {

  /**
   * Resolves the instance from the Koin scope of [callbacks].
   */
  override fun invoke(): SponsorAdapter =
    callbacks.getKoinScope().get(qualifier, parameters)
}
