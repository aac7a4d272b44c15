/*
 * Lets callers set an extra layout space that S1 writes into the second slot of the array it
 * receives; until setExtraLayoutSpace is called, S1 leaves the array untouched.
 */
package se.braleria.weatherapp.util.ui.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class PreCachingCoordinatorLayoutManager(context: Context?) : CoordinatorLayoutManager(context) {

    private var extraLayoutSpace: Int? = null

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        val space = this.extraLayoutSpace
        if (space != null) {
            extraLayoutSpace[1] = space
        }
    }

    fun setExtraLayoutSpace(extraLayoutSpace: Int) {
        this.extraLayoutSpace = extraLayoutSpace
    }

    companion object
}
