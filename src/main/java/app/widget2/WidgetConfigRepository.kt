/*
 * Reads a home-screen widget's size from the AppWidgetManager options for its id and turns it into
 * pixel and dp sizes and a narrow or wide layout bucket. getWidgetSize picks min or max option
 * keys by screen orientation, converts dp to pixels and may widen the pixel width on some devices.
 * toWidthBucket then maps the stored dp width to a cell count.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

class WidgetConfigRepository(
    private val context: Context,
) {
    private val appWidgetManager = AppWidgetManager.getInstance(context)

    fun getWidgetSize(
        appWidgetId: Int,
    ): WidgetSize {
        // Portrait reads min width and max height, while landscape reads max width and min height.
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        val width = getWidth(isPortrait, appWidgetId)
        val height = getHeight(isPortrait, appWidgetId)

        val widthPx = dpToPx(context, width)
        val heightPx = dpToPx(context, height)
        // On matching devices, 16 dp is added to the pixel width only, not to widthDp.
        val samsungWidthOffset = if (hasSamsungExtraPadding()) dpToPx(context, 16) else 0

        return WidgetSize(
            widthPx = widthPx + samsungWidthOffset,
            heightPx = heightPx,
            widthDp = width,
            heightDp = height,
        )
    }

    private fun hasSamsungExtraPadding(): Boolean {
        // Returns true only below Android 12 (API 31), on the checked brand, when either of two
        // system features is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return false
        }

        if (Build.BRAND != "samsung") {
            return false
        }

        val packageManager = context.packageManager
        return packageManager.hasSystemFeature("com.samsung.feature.samsung_experience_mobile") ||
            packageManager.hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite")
    }

    fun toWidthBucket(widgetsSize: WidgetSize): WidgetLayoutType {
        // getWidthCells returns widthDp, so this converts dp to cells, and three cells or fewer
        // gives NARROW.
        val cols = widthToCells(widgetsSize.getWidthCells())
        return when {
            cols <= 3 -> WidgetLayoutType.NARROW(cols)

            else -> WidgetLayoutType.WIDE(cols)
        }
    }

    /**
     * Truncates toward zero: 16 dp at density 2.75 gives 44 px.
     */
    private fun dpToPx(
        context: Context,
        dp: Int,
    ): Int = (dp * context.resources.displayMetrics.density).toInt()

    private fun widthToCells(width: Int): Int {
        // Approximates the cell count from a width in dp (70dp per cell, 30dp margin)
        var widthCells = 2
        // Example: 250 dp stops at widthCells 4, since 250 is not less than 250, giving 3. A zero
        // or negative width gives 1.
        while ((widthCells * 70) - 30 < width) {
            widthCells++
        }
        return widthCells - 1
    }

    private fun getHeight(
        isPortrait: Boolean,
        appWidgetId: Int,
    ): Int =
        if (isPortrait) {
            getOptionInt(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        } else {
            getOptionInt(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        }

    private fun getWidth(
        isPortrait: Boolean,
        appWidgetId: Int,
    ): Int =
        if (isPortrait) {
            getOptionInt(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        } else {
            getOptionInt(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        }

    private fun getOptionInt(
        appWidgetId: Int,
        string: String,
    ): Int {
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        // A missing option gives 0.
        return options.getInt(string, 0)
    }

    sealed class WidgetLayoutType(
        private val widthCells: Int,
    ) {
        abstract fun getWidthCells(): Int

        data class WIDE(private val widthCells: Int) : WidgetLayoutType(widthCells) {
            override fun getWidthCells(): Int = widthCells
        }

        data class NARROW(private val widthCells: Int) : WidgetLayoutType(widthCells) {
            override fun getWidthCells(): Int = widthCells
        }

        companion object
    }

    data class WidgetSize(
        private val widthPx: Int,
        val heightPx: Int,
        private val widthDp: Int,
        private val heightDp: Int,
    ) {
        fun getWidthPx(): Int = widthPx

        /**
         * Returns the dp width, not a cell count.
         */
        fun getWidthCells(): Int = widthDp
    }
}
