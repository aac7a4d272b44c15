/*
 * Defines a list row that shows a sunset time and a label. bindViewHolder casts the generic holder
 * to SunsetViewHolder, and bind copies both strings into its two text views.
 */
package weather.hours.items

import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import app.ui.binding.ItemSunsetBinding
import se.braleria.weatherapp.R

data class ItemSunset(
    private val hourMinutesDate: String?,
    private val label: String?,
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_sunset

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the holder is of another class.
        bind(holder as SunsetViewHolder)
    }

    fun bind(holder: SunsetViewHolder) {
        holder.setHourAndLabel(hourMinutesDate, label)
    }

    class SunsetViewHolder(
        val binding: ItemSunsetBinding,
    ) : BaseViewHolder(binding) {

        /**
         * Null values are set straight on the text views and are not replaced with defaults.
         */
        fun setHourAndLabel(hourValue: String?, labelText: String?) {
            binding.sunsetHourTextView.text = hourValue
            binding.sunsetHourLabel.text = labelText
        }
    }
}
