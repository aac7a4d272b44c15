/*
 * Supplies a SearchQueryProvider on demand from the Koin scope of the given component callbacks,
 * using the stored qualifier and lazily built parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package se.braleria.weatherapp.ui.swim.index.bottomsheet

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.util.search.SearchQueryProvider

internal class SearchQueryProviderFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SearchQueryProvider {

    /**
     * Each call performs a fresh lookup; any sharing of instances comes from the Koin definition.
     */
    override fun invoke(): SearchQueryProvider =
        callbacks.getKoinScope().get<SearchQueryProvider>(qualifier, parameters)
}
