/*
 * Exposes the repository's ads-free flag as a stream, wrapping each Boolean it emits in a Response
 * for callers.
 */
package se.braleria.weatherapp.domain.ads.usecase

import ad.recycler.AdRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Factory

@Factory
class ObserveAdsFreeUseCase(
    private val adRepository: AdRepository2
) {
    data class Response(
        val isAdsFree: Boolean
    )

    fun execute(): Flow<Response> {
        return adRepository.isAdsFree().map {
            Response(isAdsFree = it)
        }
    }
}
