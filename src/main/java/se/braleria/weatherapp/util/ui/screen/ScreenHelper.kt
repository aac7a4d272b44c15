/*
 * Gathers screen and list measurements for the UI: a ScreenDimens built from dimension resources,
 * the window size, a view's visible size after layout, keyboard dismissal and a Flow of visible
 * list positions. The size-waiting methods turn a global layout callback into a suspending result.
 * Each registers a listener and unregisters it once the listener accepts a size. The Flow keeps a
 * scroll listener attached only while it is collected.
 */
package se.braleria.weatherapp.util.ui.screen

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import org.koin.core.annotation.Factory
import kotlinx.coroutines.flow.distinctUntilChanged
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import keyboard.KeyboardHelper
import sp.ScreenDimens
import sp.VisibleItemsRange

@Factory(binds = [KeyboardHelper::class])
class ScreenHelper(
    private val context: Context,
    private val resourcesProvider: ResourcesProvider,
    private val dispatcherProvider: DispatcherProvider2
) : KeyboardHelper {

    /**
     * The parameter passes through unchanged, and everything else comes from dimension resources.
     * The item height includes its divider, and comboDividerHeight adds the combo divider to the
     * combo item size. height is the ad, ad settings and bottom margin dimensions summed; for
     * example, 50 + 40 + 16 = 106.
     */
    override fun getScreenDimens(recyclerViewPaddingBottom: Float): ScreenDimens {
        val itemHeight =
            resourcesProvider.getDimension(R.dimen.list_item_height) + resourcesProvider.getDimension(R.dimen.list_item_divider_height)
        val comboItemHeight = resourcesProvider.getDimension(R.dimen.combo_weather_list_item_size)
        val comboItemDividerHeight = resourcesProvider.getDimension(R.dimen.combo_weather_divider_height)
        val adSettingsHeight = resourcesProvider.getDimension(R.dimen.ad_settings_height)
        val adSettingsBottomMargin = resourcesProvider.getDimension(R.dimen.ad_bottom_margin)
        val adSettingsMarginTotal = resourcesProvider.getDimension(R.dimen.ad_height) + adSettingsHeight + adSettingsBottomMargin

        return ScreenDimens(
            width = getScreenWidthHeight().first,
            recyclerViewPaddingBottom = recyclerViewPaddingBottom,
            itemHeight = itemHeight,
            itemHeaderHeight = resourcesProvider.getDimension(R.dimen.list_item_header_height),
            comboDividerHeight = comboItemHeight + comboItemDividerHeight,
            comboItemDividerHeight = comboItemDividerHeight,
            height = adSettingsMarginTotal
        )
    }

    /**
     * API 30 and later read the current window bounds, and older versions fall back to the default
     * display's size.
     */
    override fun getScreenWidthHeight(): Pair<Int, Int> {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        return if (Build.VERSION.SDK_INT >= 30) {
            val metrics = wm.currentWindowMetrics
            metrics.bounds.width() to metrics.bounds.height()
        } else {
            val display = wm.defaultDisplay
            val point = Point()
            display.getSize(point)
            point.x to point.y
        }
    }

    /**
     * Layout passes that leave zero visible width or height are ignored and the listener stays
     * registered. The call therefore resumes only once some part of the view is on screen, and
     * until then the caller stays suspended.
     */
    override suspend fun getVisibleWidthHeight(view: View): Pair<Int, Int> {
        //wait for finishing layout first
        return suspendCancellableCoroutine { emitter ->
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val rect = Rect()
                    view.getLocalVisibleRect(rect)
                    val width = rect.width()
                    val height = rect.height()

                    if (width == 0 || height == 0) {
                        return
                    }

                    // Removing the listener before resuming stops later layout passes from
                    // resuming the same continuation again, and isActive skips resuming after
                    // cancellation.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (emitter.isActive) {
                        emitter.resume(width to height)
                    }
                }
            })
        }
    }

    /**
     * Works like getVisibleWidthHeight, except that the first layout pass wins even when it
     * reports a zero size.
     */
    suspend fun getWidthHeight(view: View): Pair<Int, Int> {
        return suspendCancellableCoroutine { emitter ->
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val rect = Rect()
                    view.getLocalVisibleRect(rect)
                    val width = rect.width()
                    val height = rect.height()
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (emitter.isActive) {
                        emitter.resume(width to height)
                    }
                }
            })
        }
    }

    /**
     * Hiding the keyboard needs the view's window token, so a null view skips it; focus is cleared
     * afterwards only for a non-null view.
     */
    override fun hideSoftKeyboard(view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        view?.clearFocus()
    }

    /**
     * Each scroll callback reads the first and last visible positions from the given layout manager and sends them as one
     * range; the flow is conflated, so a slower collector gets the newest range and the main thread never waits. The
     * listener is added when collection starts and removed in awaitClose when collection ends.
     */
    override fun visibleItemsRange(recyclerView: RecyclerView, layoutManager: LinearLayoutManager): Flow<VisibleItemsRange> {
        return callbackFlow {
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val firstItem = layoutManager.findFirstVisibleItemPosition()
                    val lastItem = layoutManager.findLastVisibleItemPosition()
                    trySend(VisibleItemsRange(firstItem, lastItem))
                }
            }
            recyclerView.addOnScrollListener(scrollListener)
            awaitClose { recyclerView.removeOnScrollListener(scrollListener) }
        }.conflate().distinctUntilChanged().flowOn(dispatcherProvider.getDefault())
    }
}
