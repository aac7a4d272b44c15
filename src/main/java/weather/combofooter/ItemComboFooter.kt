package weather.combofooter

import androidx.recyclerview.widget.RecyclerView
import app.pelvarel.WeatherComboFooterView
import formatting.ForecastFormatter
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemComboFooter(
    val timestamp: String
) : RecyclerItem<ItemComboFooter.ComboFooterViewHolder> {

    override val layoutResId: Int
        get() = R.layout.weather_combo_footer_view

    override fun bindViewHolder(holder: ComboFooterViewHolder) {
        holder.bindItem(this)
    }

    class ComboFooterViewHolder(
        private val view: WeatherComboFooterView,
        private val forecastFormatter: ForecastFormatter,
        private val resourcesProvider: ResourcesProvider
    ) : RecyclerView.ViewHolder(view) {
        fun bindItem(item: ItemComboFooter) = view.bind(item)

        init {
            view.setDependencies(forecastFormatter, resourcesProvider)
        }
    }

    companion object
}
