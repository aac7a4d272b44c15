/*
 * Shows the water quality row. It displays either a quality description colored by its level, or a
 * no-data text, each with an optional measured-date line below. bindItem chooses the path: level
 * and description must both be non-null for the measured view, and otherwise showNoData runs with
 * the same measured date. Colors come from theme attributes resolved through ResourcesProvider,
 * and dates are formatted by SwimFormatter.
 */
package gardator

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.swim.SwimWaterQualityUI
import app.ui.binding.SwimWaterQualityItemBinding
import recycler.RecyclerItem
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.swim.SwimFormatter
import se.braleria.weatherapp.util.resources.ResourcesProvider

/**
 * There are different scenarios:
 * 1. We have an actual measurement
 * 2. We have no quality data, possibly with the date of the latest measurement
 */
data class ItemSwimWaterQuality(
    private val swimWaterQualityUI: SwimWaterQualityUI
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_swim_water_quality

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        bind(viewHolder as SwimWaterQualityViewHolder)
    }

    fun bind(holder: SwimWaterQualityViewHolder) {
        holder.bindItem(swimWaterQualityUI)
    }

    class SwimWaterQualityViewHolder(
        val binding: SwimWaterQualityItemBinding,
        private val swimFormatter: SwimFormatter,
        private val resourcesProvider: ResourcesProvider
    ) : BaseViewHolder(binding) {

        /**
         * Sets the value color back to primary text, so a reused holder that showed the
         * bad-quality color does not keep it.
         */
        private fun showNoData(inputDate: String?) {
            val textColor =
                resourcesProvider.getColorFromAttr(binding.root.context, R.attr.klartPrimaryText)
            binding.itemSwimWaterQualityValue.text = resourcesProvider.getString(R.string.ski_weather_no_data)
            binding.itemSwimWaterQualityValue.setTextColor(textColor)
            // With a date present, the line is labelled as the latest measurement, unlike the
            // plain measured label used when quality is known.
            inputDate?.let {
                val textLatestValueString =
                    resourcesProvider.getString(R.string.swim_latest_measurement)
                val date = swimFormatter.getSwimMeasuredDateText(dateTime = it)
                val measuredString =
                    "$textLatestValueString $date"
                binding.itemSwimWaterQualityMeasured.text = measuredString
                binding.itemSwimWaterQualityMeasured.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE keeps the view's space in the layout
                binding.itemSwimWaterQualityMeasured.visibility = View.INVISIBLE
            }
        }

        private fun showMeasuredQuality(quality: String, description: String, inputDate: String?) {
            // Level "3" selects the bad-quality text color attribute. "5" and any other string
            // fall back to the primary text attribute.
            val attrRes = when (quality) {
                "3" -> R.attr.klartSwimWeatherBadQualityText
                "5" -> R.attr.klartPrimaryText
                else -> R.attr.klartPrimaryText
            }
            val textColor = resourcesProvider.getColorFromAttr(
                currentContext = binding.root.context,
                attrRes = attrRes
            )
            binding.itemSwimWaterQualityValue.text = description
            binding.itemSwimWaterQualityValue.setTextColor(textColor)
            // Same date formatting call as showNoData, with only the label in front of the date
            // differing.
            inputDate?.let {
                val measured = resourcesProvider.getString(R.string.measured)
                val date = swimFormatter.getSwimMeasuredDateText(dateTime = it)
                val measuredString =
                    "$measured $date"
                binding.itemSwimWaterQualityMeasured.text = measuredString
                binding.itemSwimWaterQualityMeasured.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE keeps the view's space in the layout
                binding.itemSwimWaterQualityMeasured.visibility = View.INVISIBLE
            }
        }

        fun bindItem(swimWaterQualityUI: SwimWaterQualityUI) {
            val level = swimWaterQualityUI.level
            val description = swimWaterQualityUI.description
            // A level without a description, or a description without a level, counts as no data,
            // so the measured date still appears under the no-data text.
            if (level == null || description == null) {
                showNoData(inputDate = swimWaterQualityUI.measuredDate)
            } else {
                showMeasuredQuality(
                    quality = level,
                    description = description,
                    inputDate = swimWaterQualityUI.measuredDate
                )
            }
        }
    }
}
