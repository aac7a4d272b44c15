/*
 * UI state for the product list: initial items, a ready list with optional search placeholder,
 * sponsor and searching flag, or a general error.
 */
package app.ui.items

import app.golf.index.AdapterItem
import se.braleria.weatherapp.ui.sponsor.ItemSponsor

sealed interface ProductsState {
    /**
     * Produces a short summary for logging rather than the full data.
     */
    fun describe(): String = when (this) {
        is Initial -> "Initial(items=${items.size})"
        is Ready -> "Ready(items=${items.groupBy { it::class.simpleName }.map { (k, v) -> "$k=${v.size}" }.joinToString(", ")})"
        GeneralError -> "GeneralError"
    }

    data class Initial(
        val items: List<AdapterItem>,
    ) : ProductsState

    data class Ready(
        val items: List<AdapterItem>,
        val searchBarPlaceHolder: String? = null,
        val sponsor: ItemSponsor? = null,
        val isSearching: Boolean = false,
    ) : ProductsState

    data object GeneralError : ProductsState
}
