/*
 * Error handler for the observed flow. It switches the state holder to general error mode,
 * publishes the rebuilt UI state, and then reports the error.
 */
package app.golf.index2

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveErrorCollector<T>(
    private val viewModel: GolfIndexViewModel,
) : suspend (FlowCollector<T>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>, error: Throwable) {
        viewModel.stateHolder.mode = SearchResultsViewState.SearchMode.GeneralErrorMode(error)
        viewModel._uiState.value = viewModel.stateHolder.buildState()
        viewModel.errorReporter.report(error)
    }
}
