/*
 * Models the search screen as either a ready state with its items or an error state carrying the
 * exception and the texts to show.
 */
package search.state

import java.lang.Exception

sealed interface SearchState {
    data class Ready(
        val heading: String = "",
        val searchBoxPlaceholder: String = "",
        val items: List<Any> = emptyList(),
        val delayRecentHeaderRemoveAnimation: Boolean = false,
        val isSearching: Boolean = false
    ) : SearchState

    data class GeneralError(
        val error: Exception,
        val heading: String,
        val searchBoxPlaceholder: String
    ) : SearchState {
        /**
         * An empty heading counts as no heading.
         */
        fun hasHeading() = heading.isNotEmpty()
    }
}
