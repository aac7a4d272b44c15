/*
 * Draws one value label of the legend scale, anchored at the bottom centre, plus an optional unit
 * label; MapLegendView sizes each of these views and calls setLevel.
 */
package se.braleria.weatherapp.ui.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.binding.MapLevelBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.maps.Level
import se.braleria.weatherapp.ui.map.view.MapLegendView.Companion.toArgb

class MapLegendLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: MapLevelBinding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.map_legend_level_view, this, true)
        binding = MapLevelBinding.bind(this)
    }

    /**
     * Multiplies a dp value by the display density; 10 at density 2.75 gives 27.5 px.
     */
    private fun dpToPx(density: Float): Float {
        return density * resources.displayMetrics.density
    }

    fun setLevel(level: Level, marginBottom: Int, unit: String) {
        val hasUnit = unit.isNotEmpty()
        val unitMarginDp = 10f
        val unitMarginPx = dpToPx(unitMarginDp).toInt()
        binding.valueLabel.text = level.value
        binding.valueLabel.setTextColor(level.textColor.toArgb())
        with(binding.valueLabel) {
            // The cast needs the value label to be a direct child of this FrameLayout in the
            // inflated layout.
            val params = layoutParams as LayoutParams
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            params.setMargins(
                0,
                0,
                0,
                marginBottom - if (hasUnit) unitMarginPx else 0
            )
            layoutParams = params
        }
        // The unit label is shown only when a non-empty unit string is passed.
        binding.unitLabel.isVisible = hasUnit
        binding.unitLabel.setTextColor(level.textColor.toArgb())
        binding.unitLabel.text = unit
    }
}
