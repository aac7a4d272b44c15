/*
 * Loads the app config through the config use case, as a function object that coroutineScope can
 * run directly.
 */
package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.config.Config

internal class FetchConfigCoroutine(
    private val skiUseCase: SkiUseCase,
) : suspend (CoroutineScope) -> Config {
    override suspend fun invoke(scope: CoroutineScope): Config {
        return skiUseCase.getConfigUseCase.execute()
    }
}
