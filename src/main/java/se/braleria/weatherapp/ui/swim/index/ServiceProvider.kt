/*
 * Wraps the KeyboardHelper lookup in a function type. Calling it resolves the helper from the Koin
 * scope of the component callbacks, with the optional qualifier and parameter factory.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.swim.index

import android.content.ComponentCallbacks
import keyboard.KeyboardHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The lookup runs on every invoke, so its lifetime follows the Koin definition.
 */
public class ServiceProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> KeyboardHelper {

  /**
   * Resolves the instance from the Koin scope of [callbacks].
   */
  override fun invoke(): KeyboardHelper =
    callbacks.getKoinScope().get(qualifier, parameters)
}
