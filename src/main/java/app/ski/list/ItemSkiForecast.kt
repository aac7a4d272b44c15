/*
 * Shows one ski forecast row in a list, with a tap that opens the full details. The row shows the
 * summit and valley values of the first hour of the first mountain-valley forecast. The item holds
 * the data and hands it to its ViewHolder. The ViewHolder gets display values from
 * SkiForecastUseCase, fills the binding and reports the tap to analytics.
 */
package app.ski.list

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.navigation.UiEvent
import recycler.RecyclerItem
import app.dradedex.SkiForecastUI
import app.ui.binding.ItemSkiForecastBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.ski.SkiForecastData
import se.braleria.weatherapp.ui.ski.forecast.SkiForecastUseCase
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyLaunchArgs

data class ItemSkiForecast(private val skiForecastData: SkiForecastData) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_ski_forecast

    /**
     * The holder must be this class's ViewHolder; any other type throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as ViewHolder)

    fun bind(holder: ViewHolder) {
        holder.bindForecast(skiForecastData)
    }

    companion object

    class ViewHolder(
        val binding: ItemSkiForecastBinding,
        private val skiForecastUseCase: SkiForecastUseCase,
        private val analyticsRepository: AnalyticsRepository,
    ) : BaseViewHolder(binding) {

        fun bindForecast(skiForecastData: SkiForecastData) {

            val olderMountainValleyForecast = skiForecastData.forecastsMountainValley.firstOrNull()
            // Only the first forecast's first hour is shown. When either list is empty, null goes
            // to getSkiForecastUI for both summit and valley.
            val olderHourForecast = olderMountainValleyForecast?.hours?.firstOrNull()

            bindSummit(skiForecastUseCase.getSkiForecastUI(olderHourForecast?.summit))
            bindValley(skiForecastUseCase.getSkiForecastUI(olderHourForecast?.valley))

            // Holders are reused, so the listener is cleared when there is nothing to open;
            // otherwise a previous row's listener would stay.
            if (skiForecastData.forecastsMountainValley.isNotEmpty()) {
                binding.root.setOnClickListener { openMountainValleyDetails(skiForecastData) }
            } else {
                binding.root.setOnClickListener(null)
            }
        }

        private fun bindSummit(forecastUI: SkiForecastUI) {
            with(binding) {
                mountainHour.text = forecastUI.hour
                mountainCloudIcon.setImageResource(forecastUI.sunIcon)
                mountainTemp.text = forecastUI.temperature
                mountainFeelsLike.text = forecastUI.temperatureFeelsLike
            }
        }

        private fun bindValley(forecastUI: SkiForecastUI) {
            with(binding) {
                valleyHour.text = forecastUI.hour
                valleyCloudIcon.setImageResource(forecastUI.sunIcon)
                // The valley icon is made visible on every bind, while the summit icon's
                // visibility is left as it is.
                valleyCloudIcon.isVisible = true
                valleyTemp.text = forecastUI.temperature
                valleyFeelsLike.text = forecastUI.temperatureFeelsLike
            }
        }

        private fun openMountainValleyDetails(skiForecastData: SkiForecastData) {
            // The details screen gets the whole forecast data, not just the first hour shown in
            // the row.
            MountainValleyLaunchArgs.fromSkiForecastData(skiForecastData)
                .launch(itemView.context)
            trackDetailsOpened()
        }

        private fun trackDetailsOpened() {
            analyticsRepository.trackEvent(UiEvent.SkiDetailsShowWeather)
        }
    }
}
