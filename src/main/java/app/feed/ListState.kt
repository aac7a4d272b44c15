/*
 * Models the list screen as initial items, a ready list with optional extras, or an error.
 * describe returns a short debug summary.
 */
package app.feed

import app.list.items.ListItem
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem

sealed interface ListState {
    data class Initial(val items: List<ListItem>) : ListState
    data class Ready(
        val items: List<ListItem>,
        val searchBarPlaceHolder: String? = null,
        val sponsor: SponsorItem? = null,
        val isSearching: Boolean = false,
    ) : ListState
    data object GeneralError : ListState

    fun describe(): String = when (this) {
        is Initial -> "Initial(items=${items.size})"
        is Ready -> {
            // Counts items per runtime class name. For example, two A and one B give "A=2, B=1".
            val summary = items.groupBy { it::class.simpleName }
                .map { (cls, list) -> "$cls=${list.size}" }
                .joinToString(", ")
            "Ready(items=$summary)"
        }
        GeneralError -> "GeneralError"
    }
}
