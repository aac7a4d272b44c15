/*
 * Looks up a FavouritesAdapter in the owning component's Koin scope, using the qualifier and
 * parameters given at construction.
 */
package se.braleria.weatherapp.ui.favourites

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.ui.favourites.adapter.FavouritesAdapter

class FavouritesAdapterProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FavouritesAdapter {
    /**
     * Each call does a new lookup. Whether it returns the same adapter depends on how Koin
     * declares it.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FavouritesAdapter =
        owner.getKoinScope().get(FavouritesAdapter::class, qualifier, parameters)
}
