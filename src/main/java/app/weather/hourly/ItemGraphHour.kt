/*
 * Describes one hour column of an hourly weather graph and binds it into a row view. ItemGraphHour
 * carries preformatted text, an icon and optional wind, precipitation and night gradient values.
 * GraphHourViewHolder copies these into GraphHourItemBinding and shows or hides parts based on the
 * nullable fields. The vertical placement of the data layout is deferred: bind gathers fixed
 * dimensions and the label's text height, then schedules PrecipitationBarRunnable to set the
 * bottom margin once the row has real sizes.
 */
package app.weather.hourly

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.ui.binding.GraphHourItemBinding
import app.jalbetia.GradientDrawables
import java.time.LocalDate
import kotlin.math.roundToInt
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import viewholder.BaseViewHolder

data class ItemGraphHour(
    val section: Section,
    val hour: Int,
    val hourFormatted: String,
    val temperatureFormatted: String,
    val weatherIconResId: Int,
    val windDirection: Float?,
    val precipitationBarHeightPx: Int?,
    val precipitationLabel: String?,
    val nightGradientIndex: Int?,
    val dataLayoutPositionNorm: Float,
) {

    /**
     * Counts hours since epoch day 0, so values stay distinct across days; for example epoch day 2
     * at hour 3 gives 2 * 24 + 3 = 51.
     */
    val epochHour = section.date.toEpochDay() * 24 + hour

    private val hasNightGradientIndex: Boolean
        get() = nightGradientIndex != null

    /**
     * A null height and a height of zero both hide the precipitation group.
     */
    private val hasPrecipitationBar: Boolean
        get() = precipitationBarHeightPx != null && precipitationBarHeightPx > 0


    data class Section(
        val dayNameFormatted: String,
        val date: LocalDate,
    )

    internal class GraphHourViewHolder(
        private val resources: ResourcesProvider,
        val binding: GraphHourItemBinding,
    ) : BaseViewHolder(binding) {

        fun bind(item: ItemGraphHour) = with(binding) {
            hourText.text = item.hourFormatted
            temperatureText.text = item.temperatureFormatted
            weatherIcon.setImageResource(item.weatherIconResId)
            runOnPreDraw(dataLayoutPositionNorm = item.dataLayoutPositionNorm)
            // When the direction is null the icon is only hidden; its rotation is left as it was.
            windIcon.isVisible = item.windDirection != null
            item.windDirection?.let { windIcon.rotation = it }
            // A null height becomes 0, so a reused view does not keep the previous item's bar
            // height.
            precipitationBar.layoutParams.height = item.precipitationBarHeightPx ?: 0
            precipitationText.text = item.precipitationLabel
            precipitationGroup.isVisible = isPrecipitationVisible(item)
            nightGradient.isVisible = isNightGradientVisible(item)
            // The background is set to null when there is no index, clearing a gradient left by a
            // previous item.
            nightGradient.background = item.nightGradientIndex?.let {
                GradientDrawables.getGradientDrawable(it)
            }
        }

        /**
         * Moves the data layout up to fit where precipitation bar ends.
         * The bottom margin never goes below the space the precipitation bar and its label need.
         */
        private fun runOnPreDraw(dataLayoutPositionNorm: Float) = with(binding) {
            val maxPrecipitationBarHeight = resources
                .getDimension(R.dimen.graph_precip_bar_max_height)
                .toInt()
            val iconTextMargin = resources
                .getDimension(R.dimen.graph_precip_bar_icon_height)
                .toInt()
            val topHeadroom = resources
                .getDimension(R.dimen.graph_data_top_headroom)
                .toInt()
            // The label's line height comes from the font metrics, top to bottom, clamped at 0.
            val precipitationTextHeight = precipitationText.paint.fontMetricsInt.let { metrics ->
                (metrics.bottom - metrics.top).coerceAtLeast(0)
            }
            // The minimum bottom margin assumes the full bar height plus icon space plus label
            // height, whatever this hour's actual bar height is.
            val minMarginBottom =
                maxPrecipitationBarHeight + iconTextMargin + precipitationTextHeight

            // The sizes of root and dataLayout are only known after layout, so the margin is
            // computed in a pre-draw callback that runs once before the next draw and then removes
            // itself.
            OneShotPreDrawListener.add(
                root,
                PrecipitationBarRunnable(
                    view = root,
                    binding = this,
                    headroom = topHeadroom,
                    minimum = minMarginBottom,
                    fraction = dataLayoutPositionNorm,
                )
            )
        }

        private fun GraphHourItemBinding.isPrecipitationVisible(item: ItemGraphHour) =
            item.hasPrecipitationBar

        private fun GraphHourItemBinding.isNightGradientVisible(item: ItemGraphHour) =
            item.hasNightGradientIndex

        private class PrecipitationBarRunnable(
            private val view: View,
            private val binding: GraphHourItemBinding,
            private val headroom: Int,
            private val minimum: Int,
            private val fraction: Float,
        ) : Runnable {

            override fun run() = with(binding) {
                val unusedSpace = binding.run {
                    // The bottom edge of hourText within root marks the space already used above
                    // the data layout.
                    val hourHeight = hourText.bottom
                    val dataHeight = dataLayout.height
                    (root.height - hourHeight - dataHeight - headroom).coerceAtLeast(minimum)
                }
                // Interpolates between minimum and unusedSpace: with minimum 100, unusedSpace 300
                // and fraction 0.25 the margin is 100 + 0.25 * 200 = 150 px. A fraction of 0 gives
                // minimum and a fraction of 1 gives unusedSpace.
                val margin = minimum + fraction * (unusedSpace - minimum)
                dataLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = margin.roundToInt()
                }
            }

        }

    }

}
