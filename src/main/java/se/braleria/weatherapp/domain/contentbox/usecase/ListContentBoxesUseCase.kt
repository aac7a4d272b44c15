/*
 * Loads content boxes for several placements from the content-box repository on the IO dispatcher,
 * adapts each box to the current consents, and returns them keyed by placement. execute is the
 * entry point, and per-placement errors become empty lists.
 */
package se.braleria.weatherapp.domain.contentbox.usecase

import contentbox.ContentBoxSlot
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepositoryContract

@Factory
class ListContentBoxesUseCase(
    private val contentBoxRepository: ContentBoxRepositoryContract.Repository,
    private val consentRepository: ConsentRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {

    data class RequestParam(val placements: List<ContentBoxSlot>)

    /**
     * The map is empty by default, and getBoxesFor returns an empty list for any placement missing
     * from it.
     */
    data class Response(val contentBoxes: Map<ContentBoxSlot, List<ContentBoxUI>> = emptyMap()) {
        fun getBoxesFor(placement: ContentBoxSlot): List<ContentBoxUI> = contentBoxes[placement] ?: emptyList()
    }

    // A failing placement yields an empty list instead of failing the whole request.
    private suspend fun getContentBoxesAsync(placement: ContentBoxSlot): Deferred<List<ContentBoxUI>> = coroutineScope {
        async {
            try {
                contentBoxRepository.getContentBoxesUI(placement)
            } catch (ex: Exception) {
                emptyList()
            }
        }
    }

    suspend fun execute(param: RequestParam): Response = withContext(dispatcherProvider.io) {
        val deferredBoxes = param.placements.map { getContentBoxesAsync(it) }

        val loadedBoxes = deferredBoxes.awaitAll()

        // Consents are read once, after every load has finished, so all boxes in one response see
        // the same consent snapshot.
        val consents = consentRepository.currentConsent.value

        // Results pair with placements by index because awaitAll keeps input order. If a placement
        // appears twice, toMap keeps the last entry.
        val result: Map<ContentBoxSlot, List<ContentBoxUI>> = param.placements.mapIndexed { i, p ->
            p to (loadedBoxes.getOrNull(i) ?: emptyList()).map { it.makeCompliantWithConsents(consents) }
        }.toMap()

        Response(result)
    }
}
