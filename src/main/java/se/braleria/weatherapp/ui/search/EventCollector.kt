/*
 * Hands each SearchEvent from a flow to the matching SearchActivity handler, or shows the message
 * carried by a MessageEvent.
 */
package se.braleria.weatherapp.ui.search

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards search events to the activity.
 */
internal class EventCollector(
    private val activity: SearchActivity
) : FlowCollector<SearchEvent> {
    override suspend fun emit(value: SearchEvent) = handleEvent(value)

    /**
     * As a when expression this must cover every SearchEvent subtype; ClearEvent is matched as an
     * object and carries no data.
     */
    private suspend fun handleEvent(event: SearchEvent) = when (event) {
        is SearchEvent.OpenEvent -> activity.handleOpenEvent(event)
        is SearchEvent.SelectEvent -> activity.handleSelectEvent(event)
        is SearchEvent.NavigateEvent -> activity.handleNavigateEvent(event)
        SearchEvent.ClearEvent -> activity.handleClearEvent()
        is SearchEvent.RetryEvent -> activity.handleRetryEvent(event)
        is SearchEvent.MessageEvent -> activity.showMessage(event.message)
    }
}
