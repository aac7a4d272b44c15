/*
 * Shows a map legend overlay that switches between a collapsed state, with an attribution link and
 * an expand icon, and an expanded state, with a colour scale drawn from the stored Legend.
 * setLegend only stores the legend and picks the icon pair. The scale is built when the collapsed
 * icon is clicked. Clicks on the three child views are routed by view id through the single
 * onClick.
 */
package se.braleria.weatherapp.ui.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.MapOverlayBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.maps.Color
import se.braleria.weatherapp.data.network.maps.Legend
import se.braleria.weatherapp.data.network.maps.Legend.Type

class MapLegendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    companion object {
        /**
         * Scales the fractional alpha a to 0–255 and passes r, g and b through unchanged; for
         * example a = 0.5 gives (0.5 * 255).toInt() = 127. MapLegendLevelView imports this for its
         * text colours.
         */
        fun Color.toArgb(): Int {
            return android.graphics.Color.argb(
                (a * 255).toInt(),
                r,
                g,
                b
            )
        }
    }

    private var legend: Legend? = null
    private var expanded = false

    var onAttributionClick: (() -> Unit)? = null

    private val binding: MapOverlayBinding

    init {
        // Inflates into this view with attachToRoot true, so bind(this) below can find the
        // children; the binding can only be created after inflation.
        LayoutInflater.from(context)
            .inflate(R.layout.map_legend_view, this, true)
        binding = MapOverlayBinding.bind(this)
        binding.mapAttribution.setOnClickListener(this)
        binding.mapCollapsedIcon.setOnClickListener(this)
        binding.mapExpandedIcon.setOnClickListener(this)
    }

    fun setLegend(legend: Legend?) {
        // A null legend hides the whole view and falls back to the Type.OTHER icons.
        isVisible = legend != null
        this.legend = legend
        setupToggle(
            legend?.type ?: Type.OTHER
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.map_collapsed_icon -> {
                setExpanded(true)
                populateLevels()
            }

            R.id.map_expanded_icon -> {
                setExpanded(false)
            }

            R.id.map_attribution -> {
                onAttributionClick?.invoke()
            }
        }
    }

    // Draws one colour band per level, then overlays value labels between the bands.
    private fun populateLevels() {
        // Cleared first so repeated expands don't stack duplicate bands and labels.
        binding.mapScaleContainer.removeAllViews()
        val legend = this.legend ?: return

        val levels = legend.levels
        val levelCount = levels.size

        // measuredHeight comes from the last completed measure pass, not from the layout after the
        // visibility changes setExpanded has just made.
        val totalHeightPx = binding.root.measuredHeight
        val singleLevelHeightPx = totalHeightPx / (levelCount)

        levels.forEachIndexed { position, level ->
            val view = FrameLayout(binding.mapScaleContainer.context)
            val params = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                totalHeightPx - (position * singleLevelHeightPx)
            )
            view.layoutParams = params
            view.setBackgroundColor(level.color.toArgb())
            binding.mapScaleContainer.addView(view)
        }

        // With fewer than two levels there is no boundary between bands to label.
        if (levelCount < 2) return

        levels.drop(1).forEachIndexed { seenLevelsCount, level ->
            val levelHeight = totalHeightPx - (seenLevelsCount * singleLevelHeightPx)
            // Only the topmost label shows the unit
            val unitOrEmpty = if (seenLevelsCount == levelCount - 2) legend.unit else ""
            val view = MapLegendLevelView(binding.mapScaleContainer.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    levelHeight
                )
            }
            view.setLevel(level, singleLevelHeightPx, unitOrEmpty)
            binding.mapScaleContainer.addView(view)
        }
    }

    private fun setExpanded(value: Boolean) {
        // The attribution and collapsed icon are visible exactly when the expanded icon and the
        // scale are hidden.
        expanded = value
        binding.mapAttribution.isVisible = !value
        binding.mapCollapsedIcon.isVisible = !value
        binding.mapExpandedIcon.isVisible = value
        binding.mapScaleContainer.isVisible = value
    }

    private fun setupToggle(type: Type) {
        binding.mapExpandedIcon.setImageResource(when (type) {
            Type.TEMPERATURE -> R.drawable.map_legend_expanded_temperature
            Type.OTHER -> R.drawable.map_legend_expanded
        })
        binding.mapCollapsedIcon.setImageResource(when (type) {
            Type.TEMPERATURE -> R.drawable.map_legend_collapsed_temperature
            Type.OTHER -> R.drawable.map_legend_collapsed
        })
    }
}
