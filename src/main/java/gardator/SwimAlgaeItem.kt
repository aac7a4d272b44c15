/*
 * Shows one algae reading in a swim list row: the item holds a SwimAlgaeUI and passes it to
 * SwimAlgaeViewHolder when the recycler binds it. The holder takes one of two paths, a measured
 * value coloured by its level or a no-data text. In both paths a date line is shown only when a
 * measured date exists. Colours and strings come from the ResourcesProvider, and the date text
 * comes from SwimFormatter.
 */
package gardator

import androidx.annotation.LayoutRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimAlgaeItemBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.swim.SwimFormatter
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.swim.SwimAlgaeUI
import viewholder.BaseViewHolder

data class ItemSwimAlgae(private val swimAlgaeUI: SwimAlgaeUI) : RecyclerItem {

    @get:LayoutRes
    override val layoutRes: Int get() = R.layout.item_swim_algae

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException unless the adapter built a SwimAlgaeViewHolder for
        // this layout.
        bind(holder as SwimAlgaeViewHolder)
    }

    fun bind(holder: SwimAlgaeViewHolder) {
        holder.bind(swimAlgaeUI)
    }

    companion object

    class SwimAlgaeViewHolder(
        val binding: SwimAlgaeItemBinding,
        private val swimFormatter: SwimFormatter,
        private val resourcesProvider: ResourcesProvider
    ): BaseViewHolder(binding) {

        fun bind(swimAlgaeUI: SwimAlgaeUI) = with(binding) {
            val level: String? = swimAlgaeUI.level
            val description: String? = swimAlgaeUI.description
            // A measurement needs both level and description; if either is null the row falls back
            // to the no-data text, and the date is still passed on.
            if (level == null || description == null) {
                bindNoData(swimAlgaeUI.measuredDate)
            } else {
                bindMeasurement(
                    level = level,
                    description = description,
                    measuredDate = swimAlgaeUI.measuredDate
                )
            }
        }

        private fun bindMeasurement(level: String, description: String, measuredDate: String?) = with(binding){
            // Only level "3" gets the bad-quality text colour; "5" and every other value get the
            // primary text colour.
            val colorAttr = when (level) {
                "3" -> R.attr.klartSwimWeatherBadQualityText
                "5" -> R.attr.klartPrimaryText
                else -> R.attr.klartPrimaryText
            }
            val color = resourcesProvider.getColorFromAttr(root.context, colorAttr)
            itemSwimAlgaeValue.text = description
            itemSwimAlgaeValue.setTextColor(color)

            if (measuredDate != null) {
                itemSwimAlgaeMeasured.text = resourcesProvider.getString(R.string.measured) +
                        " " + swimFormatter.getSwimMeasuredDateText(dateTime = measuredDate)
                itemSwimAlgaeMeasured.isVisible = true
            } else {
                // INVISIBLE keeps the row's space; any text left from a recycled row stays in the
                // view but is hidden.
                itemSwimAlgaeMeasured.isInvisible = true
            }
        }

        private fun bindNoData(measuredDate: String?) = with(binding) {
            // The colour is reset to primary here too, so a recycled row that showed level "3"
            // does not keep that colour.
            itemSwimAlgaeValue.text = resourcesProvider.getString(R.string.ski_weather_no_data)
            itemSwimAlgaeValue.setTextColor(
                resourcesProvider.getColorFromAttr(root.context, R.attr.klartPrimaryText)
            )
            if (measuredDate != null) {
                itemSwimAlgaeMeasured.text = resourcesProvider.getString(R.string.swim_latest_measurement) +
                        " " + swimFormatter.getSwimMeasuredDateText(dateTime = measuredDate)
                itemSwimAlgaeMeasured.isVisible = true
            } else {
                itemSwimAlgaeMeasured.isInvisible = true
            }
        }
    }
}
