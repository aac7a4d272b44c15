/*
 * Renders one list row that pairs a mountain forecast with a valley forecast. The item only holds
 * the two forecast models. When the list binds it, bindViewHolder casts the holder and passes both
 * models to ViewHolder.bindForecasts, which writes each value into the layout binding. Wind
 * direction goes through the injected WeatherFormatter, and the other values are copied straight
 * from the models.
 */
package app.ski.list

import androidx.recyclerview.widget.RecyclerView
import ski.mountainvalley.forecast.MountainValleyForecastUI as ForecastUI
import recycler.RecyclerItem
import recycler.ItemTypeRegistry
import app.ui.binding.ForecastMountainValleyItemBinding
import viewholder.BaseViewHolder
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter

class ItemMountainValleyForecast(private val mountainForecastUI: ForecastUI, private val valleyForecastUI: ForecastUI) :
    RecyclerItem {

    /**
     * The value is looked up in ItemTypeRegistry by this class rather than taken from a layout
     * constant.
     */
    override val layoutRes: Int get() = ItemTypeRegistry.viewTypeOf(ItemMountainValleyForecast::class.java)

    /**
     * The cast throws ClassCastException if the list passes a holder of another type, so the view
     * type must map to this ViewHolder.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as ViewHolder)

    fun bind(holder: ViewHolder) {
        holder.bindForecasts(mountainForecastUI, valleyForecastUI)
    }

    class ViewHolder(
        val binding: ForecastMountainValleyItemBinding,
        private val weatherFormatter: WeatherFormatter
    ) : BaseViewHolder(binding) {

        fun bindForecasts(
            mountainForecastUI: ForecastUI,
            valleyForecastUI: ForecastUI
        ) {
            with(binding) {
                // Only the mountain model's hour is shown, and the valley model's hour is never
                // read.
                itemForecastMvHour.text = mountainForecastUI.hour
                itemForecastMvMountainCloudIcon.setImageResource(mountainForecastUI.sunIcon)
                itemForecastMvMountainTemp.text = mountainForecastUI.temperature
                itemForecastMvMountainFeelsLike.text = mountainForecastUI.temperatureFeelsLike
                weatherFormatter.setWindIconAndDirection(itemForecastMvMountainWindIcon, mountainForecastUI.windDirection)
                itemForecastMvMountainWind.text = mountainForecastUI.windSpeed
                itemForecastMvValleyCloudIcon.setImageResource(valleyForecastUI.sunIcon)
                itemForecastMvValleyTemp.text = valleyForecastUI.temperature
                itemForecastMvValleyFeelsLike.text = valleyForecastUI.temperatureFeelsLike
                weatherFormatter.setWindIconAndDirection(itemForecastMvValleyWindIcon, valleyForecastUI.windDirection)
                itemForecastMvValleyWind.text = valleyForecastUI.windSpeed
            }
        }
    }
}
