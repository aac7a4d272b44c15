package xi

import recycler.RecyclerItem

/** What the combo tab shows: its rows, or the error that stopped them. */
sealed interface ForecastComboState {
    data class Items(val items: List<RecyclerItem>) : ForecastComboState
    data object Error : ForecastComboState
}
