/*
 * On each items-changed event, posts a scroll to the main thread that puts item 0 flush at the top
 * after 100 ms. The layout manager is read when the post runs, not when the event arrives.
 */
package app.dayDetails

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope

class ScrollToTopSubscriber(
    private val fragment: DayDetailsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.itemsChangedEvent.collect {
            // Scroll on the main thread after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                fragment.linearLayoutManager.scrollToPositionWithOffset(0, 0)
            }, 100)
        }
    }
}
