/*
 * Adds on-screen position tracking to a BaseItemAdapter: findVisibleItemPosition stores the
 * visible row's position in a StateFlow, and resetVisibleItemPosition sets it back to -1.
 */
package se.braleria.weatherapp.ui.pollen.main.adapter

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter

@Factory(binds = [PollenBottomAdapter::class])
class PollenBottomAdapter(itemTypeFactory: PollenBottomItemTypeFactory) :
    BaseItemAdapter(itemTypeFactory) {

    private lateinit var recycler: RecyclerView

    /**
     * -1 means no row is tracked; a StateFlow keeps only the latest value and does not re-emit a
     * value equal to the current one.
     */
    private val _displayedScrolledPosition = MutableStateFlow(-1)
    val displayedPosition: StateFlow<Int> = _displayedScrolledPosition.asStateFlow()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recycler = recyclerView
    }

    fun resetVisibleItemPosition() {
        _displayedScrolledPosition.value = -1
    }

    /**
     * Checks 0..itemCount inclusive and overwrites the value for each on-screen row, so the last
     * visible position wins; needs onAttachedToRecyclerView to have run first.
     */
    fun findVisibleItemPosition(bounds: Rect) {
        (0..itemCount).forEach { position ->
            if (recycler.findViewHolderForAdapterPosition(position)?.itemView?.getLocalVisibleRect(
                    bounds
                ) == true
            ) {
                _displayedScrolledPosition.value = position
            }
        }
    }
}
