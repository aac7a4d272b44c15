/*
 * Describes one hourly forecast row built from preformatted strings, an icon resource, a color
 * attribute and a wind angle. The nested holder copies these into the row's views on each bind.
 * Only the precipitation color has to be resolved at bind time, through ResourcesProvider and the
 * row's context.
 */
package golf.details.items

import recycler.RecyclerItem
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGolfDetailsHourBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemHour(
    val hour: String,
    val sunSymbolResId: Int,
    val temperature: String,
    val feelsLike: String,
    val precipitation: String?,
    val precipitationColorAttr: Int,
    val wind: String?,
    val windDirection: Float?,
    val showBottomDivider: Boolean,
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_golf_details_hour

    /**
     * The holder must be a HourItemViewHolder, or the cast throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as HourItemViewHolder).bindItem(this)
    }

    companion object

    class HourItemViewHolder(
        val binding: ItemGolfDetailsHourBinding,
        private val resourcesProvider: ResourcesProvider,
    ) : BaseViewHolder(binding) {

        fun bindItem(item: ItemHour) {
            binding.hourHour.text = item.hour
            binding.hourSunIcon.setImageResource(item.sunSymbolResId)
            binding.hourTemperature.text = item.temperature
            binding.hourFeelsLike.text = item.feelsLike

            val context = binding.root.context
            // precipitationColorAttr is a theme attribute, not a color, so it is resolved against
            // the view's context before being applied.
            val precipitationColor = resourcesProvider.getColorFromAttr(context, item.precipitationColorAttr)
            // A null precipitation or wind string leaves the text view empty.
            binding.hourPrecipitation.text = item.precipitation
            binding.hourPrecipitation.setTextColor(precipitationColor)

            // A null direction falls back to 0 degrees, so a recycled view does not keep the
            // previous row's arrow angle.
            binding.hourWindIcon.rotation = item.windDirection ?: 0f
            binding.hourWind.text = item.wind

            binding.placeDivider.isVisible = item.showBottomDivider
        }
    }
}
