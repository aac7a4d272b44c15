/*
 * Shows one step of the weather combo forecast as a list row. The holder's constructor gives the
 * WeatherComboHourItemView its formatters and resource provider. After that, each bind only
 * forwards the item's WeatherComboStepUI to that view.
 */
package app.weather.combo

import androidx.recyclerview.widget.RecyclerView
import app.weather.combo2.WeatherComboHourItemView
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboStepUI

data class ItemComboHour(private val comboHour: WeatherComboStepUI): RecyclerItem {
    override val layoutRes: Int
        get() = R.layout.weather_combo_hour_item_view

    class ComboHourViewHolder(
        private val view: WeatherComboHourItemView,
        private val resourcesProvider: ResourcesProvider,
        private val weatherFormatter: WeatherFormatter,
        private val forecastFormatter: ForecastFormatter

    ) : RecyclerView.ViewHolder(
        // The formatters are handed to the view before it is passed to the holder
        view.apply { setFormatters(forecastFormatter, resourcesProvider, weatherFormatter) }
    ) {
        fun bindComboHour(comboHour: WeatherComboStepUI) {
            view.bind(comboHour)
        }
    }

    fun bind(holder: ComboHourViewHolder) {
        holder.bindComboHour(comboHour)
    }

    /**
     * Unlike the golf items, this item implements RecyclerItem. The cast throws unless the holder
     * is a ComboHourViewHolder.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as ComboHourViewHolder)
    }

    companion object
}
