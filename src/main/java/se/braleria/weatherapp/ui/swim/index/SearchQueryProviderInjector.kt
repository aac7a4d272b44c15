/*
 * Provides SearchQueryProvider as a function value. Every invocation fetches it from the Koin
 * scope of the supplied component callbacks, applying the optional qualifier and parameters
 * holder.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.swim.index

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.util.search.SearchQueryProvider

/**
 * The lookup is not cached here, so Koin's definition decides whether repeated calls return the
 * same provider.
 */
internal class SearchQueryProviderInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> SearchQueryProvider {

  /**
   * Resolves the instance from the Koin scope of [callbacks].
   */
  override fun invoke(): SearchQueryProvider =
    callbacks.getKoinScope().get(qualifier, parameters)
}
