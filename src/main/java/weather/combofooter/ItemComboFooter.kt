/*
 * Recycler item for a footer that carries a timestamp string. The item names its layout, and its
 * view holder hands the whole item to the footer view, which renders it with formatters set once
 * when the holder is created.
 */
package weather.combofooter

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import androidx.recyclerview.widget.RecyclerView
import app.pelvarel.WeatherComboFooterView
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemComboFooter(
    val timestamp: String
) : RecyclerViewItem<ItemComboFooter.ComboFooterViewHolder> {

    override val layoutRes: Int
        get() = R.layout.weather_combo_footer_view

    override fun bind(holder: ComboFooterViewHolder) {
        holder.bindItem(this)
    }

    class ComboFooterViewHolder(
        private val view: WeatherComboFooterView,
        private val forecastFormatter: ForecastFormatter,
        private val resourcesProvider: ResourcesProvider
    ) : RecyclerView.ViewHolder(view) {
        fun bindItem(item: ItemComboFooter) = view.setItem(item)

        /**
         * Runs when the holder is constructed, so the formatters are in place before any bindItem
         * call.
         */
        init {
            view.setFormatters(forecastFormatter, resourcesProvider)
        }
    }

    companion object
}
