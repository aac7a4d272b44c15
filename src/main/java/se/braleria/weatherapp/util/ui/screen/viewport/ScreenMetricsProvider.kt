/*
 * Measures the activity's usable window height and width in pixels, with a separate path for each
 * platform level. On Android R and later it takes the current window bounds and subtracts the
 * system bar and display cutout insets. On older levels it reads the default display size through
 * the deprecated WindowManager APIs.
 */
package se.braleria.weatherapp.util.ui.screen.viewport

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import org.koin.core.annotation.Single

@Single
class ScreenMetricsProvider {
    fun activityUsableHeightPx(activity: Activity): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            // getInsetsIgnoringVisibility reports inset sizes even while the bars are hidden, so
            // the result stays the same when bars are shown or hidden.
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )
            // For example, bounds 2400px high with a 100px top inset and a 48px bottom inset give
            // 2252.
            metrics.bounds.height() - (insets.top + insets.bottom)
        } else {
            @Suppress("DEPRECATION")
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // getSize fills the Point in place, and its y field is the display height.
            Point()
                .also {
                    @Suppress("DEPRECATION")
                    wm.defaultDisplay.getSize(it)
                }.y
        }

    fun activityUsableWidthPx(activity: Activity): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )
            // Left and right insets are nonzero only when bars or a cutout sit at a side of the
            // window.
            metrics.bounds.width() - (insets.left + insets.right)
        } else {
            @Suppress("DEPRECATION")
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            Point()
                .also {
                    @Suppress("DEPRECATION")
                    wm.defaultDisplay.getSize(it)
                }.x
        }
}
