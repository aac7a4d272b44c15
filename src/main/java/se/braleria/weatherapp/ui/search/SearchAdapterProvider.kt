/*
 * Looks up a SearchAdapter in the Koin scope of the given component on every invoke, passing
 * through the optional qualifier and parameters.
 */
package se.braleria.weatherapp.ui.search

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.ui.search.adapter.SearchAdapter

class SearchAdapterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SearchAdapter {
    /**
     * The scope is the component's own if it has one, otherwise Koin's root scope.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SearchAdapter =
        componentCallbacks
            .getKoinScope()
            .get(SearchAdapter::class, qualifier, parameters)
}
