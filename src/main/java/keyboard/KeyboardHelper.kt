/*
 * Declares what screens and lists need for sizing and for closing the soft keyboard. Only the
 * visible width and height are measured in a suspend call, and the visible rows arrive as a flow
 * of ranges.
 */
package keyboard

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import sp.ScreenDimens
import sp.VisibleItemsRange

// Screen measurements and keyboard dismissal for screens and lists (implemented by ScreenHelper).
interface KeyboardHelper {

    fun getScreenDimens(recyclerViewPaddingBottom: Float): ScreenDimens

    fun getScreenWidthHeight(): Pair<Int, Int>

    suspend fun getVisibleWidthHeight(view: View): Pair<Int, Int>

    fun hideSoftKeyboard(view: View?)

    fun visibleItemsRange(recyclerView: RecyclerView, layoutManager: LinearLayoutManager): Flow<VisibleItemsRange>
}
