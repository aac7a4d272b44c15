/*
 * Defines a list row for sunrise and sunset. The sunrise time is shown as is, and the sunset time
 * is inserted into a label pattern. bindViewHolder casts the holder, and bind passes all three
 * strings to bindTimes.
 */
package weather.hours.items

import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import app.ui.binding.ItemSunriseSunsetBinding
import se.braleria.weatherapp.R

data class ItemSunriseSunset(
    private val sunriseHourMinutesDate: String?,
    private val sunsetHourMinutesDate: String?,
    private val label: String?
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_sunrise_sunset

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the holder is not a SunriseSunsetViewHolder.
        bind(holder as SunriseSunsetViewHolder)
    }

    fun bind(holder: SunriseSunsetViewHolder) {
        holder.bindTimes(sunriseHourMinutesDate, sunsetHourMinutesDate, label)
    }

    class SunriseSunsetViewHolder(
        val binding: ItemSunriseSunsetBinding,
    ) : BaseViewHolder(binding) {

        /**
         * The sunrise time goes into the view named sunriseHourLabel, while the sunset time only
         * appears inside the formatted label.
         */
        fun bindTimes(sunriseTime: String?, sunsetTime: String?, labelPattern: String?) {
            binding.sunriseHourLabel.text = sunriseTime
            binding.sunriseSunsetLabel.text = formatWithPattern(labelPattern, sunsetTime)
        }

        /**
         * A null pattern gives an empty string. Otherwise String.format fills the pattern using
         * the default locale: "Sunset %s" with "21:45" gives "Sunset 21:45", and a null sunsetTime
         * is written as "null".
         */
        private fun formatWithPattern(labelPattern: String?, sunsetTime: String?): String {
            return labelPattern?.let {
                String.format(labelPattern, sunsetTime)
            } ?: ""
        }
    }
}
