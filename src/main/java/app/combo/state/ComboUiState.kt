package app.combo.state

import recycler.RecyclerItem

/** What the combo hours list shows: loading, the rows, or the error that stopped them. */
sealed interface ComboUiState {
    data object Loading : ComboUiState
    data class Content(val items: List<RecyclerItem>) : ComboUiState
    data class Error(val reason: Exception) : ComboUiState
}
