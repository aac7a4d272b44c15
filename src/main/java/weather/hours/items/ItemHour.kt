/*
 * Displays one hour of the regular forecast as a list item. ItemHour holds the hour data and an
 * optional click callback and passes both to HourViewHolder. HourViewHolder fills the time, sun
 * symbol, temperatures, precipitation and wind through the formatter and the resources provider.
 * The row is clickable only when both the hour's time and a callback exist.
 */
package weather.hours.items

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import recycler.RecyclerItem
import viewholder.BaseViewHolder
import app.ui.binding.HourItemBinding
import app.weather.mapper.PrecipitationUnit
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularHourUI

data class ItemHour(
    val hourData: WeatherRegularHourUI,
    private val onClick: ((String) -> Unit)?,
) : RecyclerItem {

    companion object

    class HourViewHolder(
        val binding: HourItemBinding,
        private val resourcesProvider: ResourcesProvider,
        private val weatherFormatter: WeatherFormatter,
    ) : BaseViewHolder(binding) {

        fun bindHour(hourData: WeatherRegularHourUI, onClick: ((String) -> Unit)?) {
            // Every bind sets every view, so a recycled row keeps none of the previous hour's
            // content.
            binding.hourHour.text = hourData.timeLabel

            binding.hourSunIcon.setImageResource(
                weatherFormatter.sunSymbolResId(hourData.sunSymbol)
            )
            binding.hourSunIcon.contentDescription = hourData.symbolDescription
            binding.hourTemperature.text = weatherFormatter.temperature(hourData.temperature)

            binding.hourFeelsLike.text = weatherFormatter.temperature(hourData.feelsLike)
            binding.hourPrecipitation.text = weatherFormatter.precipitationValue(
                hourData.precipitation,
                hourData.precipitationFeelsLike,
                PrecipitationUnit.NONE,
            )
            // The formatter picks a theme attribute from the two precipitation values, and the
            // attribute is resolved to a colour against the row's context.
            binding.hourPrecipitation.setTextColor(
                resourcesProvider.getColorFromAttr(
                    binding.root.context,
                    weatherFormatter.precipitationColorAttr(
                        hourData.precipitation,
                        hourData.precipitationFeelsLike,
                    ),
                ),
            )
            // With no wind angle the arrow is GONE; rotation falls back to 0 so a recycled view
            // does not keep the previous rotation.
            binding.hourWindIcon.visibility =
                if (hourData.windDirectionAngle == null) View.GONE else View.VISIBLE
            binding.hourWindIcon.rotation = hourData.windDirectionAngle?.toFloat() ?: 0f
            binding.hourWind.text = weatherFormatter.hourWind(
                hourData.windSpeed,
                hourData.windGust,
            )

            // The hour's time is the value later given to onClick, even though the helper calls
            // its parameter placeId.
            binding.root.setOnClickListener(createClickListener(hourData.time, onClick))
        }

        private fun createClickListener(
            placeId: String?,
            onClick: ((String) -> Unit)?,
        ): View.OnClickListener? {
            // Returning null makes setOnClickListener clear any listener left over from an earlier
            // bind when the time or the callback is missing.
            if (placeId == null) return null
            onClick ?: return null
            return View.OnClickListener { view -> onClick.invoke(placeId) }
        }
    }

    @get:LayoutRes
    override val layoutRes: Int get() = R.layout.item_hour

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as HourViewHolder)
    }

    fun bind(holder: HourViewHolder) {
        holder.bindHour(hourData, onClick)
    }
}
