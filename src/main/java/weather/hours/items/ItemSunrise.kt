/*
 * Defines a list row that shows a sunrise time and a label. bindViewHolder casts the generic
 * holder to SunriseViewHolder, and bind copies both strings into its two text views.
 */
package weather.hours.items

import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import app.ui.binding.SunriseBinding
import se.braleria.weatherapp.R

data class ItemSunrise(
    private val hourMinutesDate: String?,
    private val label: String?,
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_sunrise

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the holder is of another class.
        bind(holder as SunriseViewHolder)
    }

    fun bind(holder: SunriseViewHolder) {
        holder.setHourAndLabel(hourMinutesDate, label)
    }

    class SunriseViewHolder(
        val binding: SunriseBinding,
    ) : BaseViewHolder(binding) {

        /**
         * Null values are set straight on the text views and are not replaced with defaults.
         */
        fun setHourAndLabel(hourText: String?, labelText: String?) {
            binding.sunriseHourTextView.text = hourText
            binding.sunriseHourLabel.text = labelText
        }
    }
}
