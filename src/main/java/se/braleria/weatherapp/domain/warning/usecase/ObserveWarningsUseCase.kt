/*
 * Builds a cold flow that, on each collection, asks the repository for the warnings list stream
 * and re-emits every list wrapped in a Response.
 */
package se.braleria.weatherapp.domain.warning.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract
import app.warnings3.Warnings as WarningList

@Factory
class ObserveWarningsUseCase(
    private val warningRepository: WarningRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2,
) {

    data class Response (
        val warnings: WarningList
    )
    fun execute() = flow {
       // The stream itself is obtained on the IO dispatcher, then collected here
       val warningsListFlow = withContext(dispatcherProvider.io) {
            warningRepository.getWarningsListStream().map { warnings: WarningList ->
                Response(warnings)
            }
        }
        /**
         * Emitting must stay outside withContext, because the flow builder rejects emissions from
         * a different context; only getting the stream is moved to the IO dispatcher.
         */
        emitAll(warningsListFlow)
    }
}
