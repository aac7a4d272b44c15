/*
 * Exposes the selected warnings for a coordinate pair as a stream of Response values, wrapping
 * each repository emission one to one without filtering.
 */
package se.braleria.weatherapp.domain.warning.usecase

import geo.Coordinates2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract
import app.warnings3.WarningsSelected as SelectedWarnings

@Factory
class ObserveWarningsSelectedUseCase(
    private val warningRepository: WarningRepositoryContract.Repository,
) {
    data class Response(
        val data: SelectedWarnings?,
    )

    /**
     * Null emissions stay null inside Response rather than being dropped.
     */
    fun execute(coordinates: Coordinates2): Flow<Response> =
        warningRepository.getWarningsSelectedStream(coordinates).map { data: SelectedWarnings? ->
            Response(data)
        }
}
