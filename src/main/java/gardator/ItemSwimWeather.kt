/*
 * Shows the current swim weather in a list row: temperature, wind, feels-like value and a sun
 * symbol icon. All of these come from the first hour of the first day in WeatherRegularUI. A tap
 * anywhere on the row calls the item's onClick.
 */
package gardator

import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import app.ui.binding.SwimWeatherItemBinding
import recycler.RecyclerItem
import viewholder.BaseViewHolder
import app.weather.mapper.WeatherFormatter2
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI

data class ItemSwimWeather(
    private val weather: WeatherRegularUI,
    private val onClick: () -> Unit
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_swim_weather

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        bind(viewHolder as WeatherViewHolder)
    }

    fun bind(holder: WeatherViewHolder) {
        holder.bindItem(this)
    }

    class WeatherViewHolder(
        val binding: SwimWeatherItemBinding,
        private val forecastFormatter: ForecastFormatter2,
        private val weatherFormatter: WeatherFormatter2
    ) : BaseViewHolder(binding) {

        fun bindItem(item: ItemSwimWeather) {
            val weatherRegularUI = item.weather
            // Only the first day and its first hour are used. An empty days list, null hours or an
            // empty hour list skips every text and icon update.
            val weatherRegularDayUI =
                weatherRegularUI.days.firstOrNull()
            weatherRegularDayUI?.hours?.let { weatherRegularHourUIs ->
                val weatherRegularHourUI = weatherRegularHourUIs.firstOrNull()
                weatherRegularHourUI?.let { hourUI ->
                    binding.itemSwimWeatherTemp.text =
                        weatherFormatter.temperature(hourUI.temperature)
                    // Wind text needs both speed and direction. windWithDirection takes direction
                    // first, then speed, and if either is null the wind view is not touched.
                    if (hourUI.windSpeed != null && hourUI.windDirection != null) {
                        val windText = weatherFormatter.windWithDirection(
                            hourUI.windDirection,
                            hourUI.windSpeed
                        )
                        binding.itemSwimWeatherWind.text = windText
                    }
                    hourUI.feelsLike?.let { value ->
                        binding.itemSwimWeatherFeelsLike.text = forecastFormatter.getFeelsLikeTemp(value)
                    }
                    binding.itemSwimWeatherCloudIcon.setImageResource(
                        weatherFormatter.sunSymbolResId(hourUI.sunSymbol)
                    )
                }
            }

            // Set outside the hour checks, so the row stays clickable even when no hour data was
            // bound.
            binding.root.setOnClickListener {
                item.onClick()
            }
        }
    }
}
