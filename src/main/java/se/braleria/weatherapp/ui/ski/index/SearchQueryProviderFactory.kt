/*
 * Builds a SearchQueryProvider on demand by resolving it from the Koin scope of the given
 * component callbacks, with an optional qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.ski.index

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import se.braleria.weatherapp.util.search.SearchQueryProvider

internal class SearchQueryProviderFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> SearchQueryProvider {

    /**
     * Every call does a fresh lookup, and nothing is cached here.
     */
    override operator fun invoke(): SearchQueryProvider = callbacks.getKoinScope().get(SearchQueryProvider::class, qualifier, parameters)
}
