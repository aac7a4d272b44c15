/*
 * Fetches one pollen station away from the caller's dispatcher. The request's domain color scheme
 * is mapped to the repository's scheme type, and the station, which may be null, is wrapped in a
 * Response.
 */
package se.braleria.weatherapp.domain.pollen.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.pollen.Station as PollenStation
import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract

@Factory
class GetPollenStationUseCase(
    private val pollenRepository: PollenRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    enum class ColorScheme {
        LIGHT, DARK
    }

    data class RequestParam(
        val stationId: String,
        val colorScheme: ColorScheme,
        val forceRefresh: Boolean = false
    )

    data class Response(
        val station: PollenStation?
    )

    suspend fun execute(request: RequestParam): Response {
        /**
         * The repository call runs on the provider's IO dispatcher, and execute suspends until it
         * finishes.
         */
        return withContext(dispatcherProvider.io) {
            val station = pollenRepository.getStation(request.stationId, request.colorScheme.toModel(), request.forceRefresh)
            Response(station)
        }
    }

    /**
     * The exhaustive when keeps the two enums aligned, so a new ColorScheme value without a branch
     * here will not compile.
     */
    private fun ColorScheme.toModel(): PollenRepositoryContract.ColorScheme {
        return when (this) {
            ColorScheme.LIGHT -> PollenRepositoryContract.ColorScheme.Light
            ColorScheme.DARK -> PollenRepositoryContract.ColorScheme.Dark
        }
    }
}
