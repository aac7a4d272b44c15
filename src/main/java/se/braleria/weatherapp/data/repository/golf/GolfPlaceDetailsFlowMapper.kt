/*
 * Turns a flow of cached golf place details into forecast models. The mapper wraps its upstream,
 * and each collection collects the upstream anew through a per-collector adapter, which converts
 * every emitted value before passing it on.
 */
package se.braleria.weatherapp.data.repository.golf

import golf.model.GolfDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsEntity

// Transforms a Flow<GolfPlaceDetailsEntity?> into Flow<GolfDetails?>,
// using the repository's time provider and time parser for the mapping.
internal class GolfPlaceDetailsFlowMapper(
    private val upstream: Flow<GolfPlaceDetailsEntity?>,
    private val repository: GolfRepository,
) : Flow<GolfDetails?> {

    override suspend fun collect(collector: FlowCollector<GolfDetails?>) {
        upstream.collect(
            GolfPlaceDetailsCollector(
                collector = collector,
                repository = repository,
            )
        )
    }
}

private class GolfPlaceDetailsCollector(
    private val collector: FlowCollector<GolfDetails?>,
    private val repository: GolfRepository,
) : FlowCollector<GolfPlaceDetailsEntity?> {

    /**
     * A null entity is passed on as null. The current time is read for each emission, so a
     * repeated entity can map to a different model.
     */
    override suspend fun emit(value: GolfPlaceDetailsEntity?) {
        collector.emit(
            value = value?.let {
                it.toModel(
                    repository.timeProvider.nowWithOffset(),
                    repository.timeParser,
                )
            }
        )
    }
}
