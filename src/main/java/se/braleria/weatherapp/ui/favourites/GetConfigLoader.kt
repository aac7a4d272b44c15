/*
 * Loads the app config by running the use case's config use case, exposed as a suspend function of
 * a coroutine scope.
 */
package se.braleria.weatherapp.ui.favourites

import se.braleria.weatherapp.data.network.config.Config
import kotlinx.coroutines.CoroutineScope

class GetConfigLoader(private val favouritesUseCase: FavouritesUseCase) : suspend (CoroutineScope) -> Config {
    override suspend operator fun invoke(scope: CoroutineScope) =
        with(favouritesUseCase.getConfigUseCase) {
            execute()
        }
}
