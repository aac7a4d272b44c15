/*
 * Fetches a SearchQueryProvider from the Koin scope of the held component on each call, with the
 * optional qualifier and parameters passed straight through.
 */
package se.braleria.weatherapp.ui.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.util.search.SearchQueryProvider

internal class SearchQueryProviderFactory(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SearchQueryProvider {
    /**
     * No result is kept between calls; whether instances are shared follows the Koin definition.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SearchQueryProvider = componentCallbacks
        .getKoinScope()
        .get(SearchQueryProvider::class, qualifier, parameters)
}
