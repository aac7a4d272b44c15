/*
 * Exposes the stored details of one warning as a stream of Response values, wrapping each value
 * the repository emits one to one.
 */
package se.braleria.weatherapp.domain.warning.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract
import app.warnings3.WarningDetails

@Factory
class ObserveWarningDetailsUseCase(
    private val warningRepository: WarningRepositoryContract.Repository,
) {
    data class Response(
        val details: WarningDetails?,
    )

    /**
     * A null details value is passed through inside Response unchanged, so callers must handle it.
     */
    fun execute(id: String): Flow<Response> =
        warningRepository.getWarningDetailsStream(id).map { details: WarningDetails? ->
            Response(details)
        }
}
