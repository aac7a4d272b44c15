/*
 * Defines a recycler row for one day of combined weather for a place, holding the place, the day
 * label and the per-provider forecasts. The item supplies its layout and hands itself to a
 * ComboDayViewHolder, whose view receives its formatting, resource and navigation dependencies
 * once, when the holder is created. Each later bind passes the whole item to the view.
 */
package combo

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import yi.WeatherComboDayItemView
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboPlaceUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboProviderUI
import recycler.RecyclerItem
import app.weather.mapper.WeatherFormatter2

data class ItemComboDay(
    val place: WeatherComboPlaceUI,
    val day: String,
    val providers: List<WeatherComboProviderUI>,
) : RecyclerItem {

    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.weather_combo_day_item_view

    /**
     * The adapter must create a ComboDayViewHolder for this layout, because any other holder type
     * makes the cast throw.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as ComboDayViewHolder)
    }

    /**
     * Returns true when at least one provider has a non-null forecast flagged as incomplete; a
     * missing forecast counts as complete.
     */
    fun hasIncompleteData(): Boolean {
        if (providers.isEmpty()) return false
        return providers.any { it.forecast?.incompleteData == true }
    }

    fun bindHolder(holder: ComboDayViewHolder) {
        holder.bind(this)
    }

    class ComboDayViewHolder(
        private val view: WeatherComboDayItemView,
        private val resourcesProvider: ResourcesProvider,
        private val weatherFormatter: WeatherFormatter2,
        private val forecastFormatter: ForecastFormatter2,
        private val navigationManager: NavigationManager
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Dependencies are set once per holder, so every bindItem call on a reused view can rely
         * on them being present.
         */
        init {
            view.setDependencies(
                forecastFormatter = forecastFormatter,
                resourcesProvider = resourcesProvider,
                weatherFormatter = weatherFormatter,
                navigationManager = navigationManager
            )
        }

        fun bind(item: ItemComboDay) {
            view.bindItem(item)
        }
    }

    companion object
}
