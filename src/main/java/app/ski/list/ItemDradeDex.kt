package app.ski.list

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.navigation.UiEvent
import recycler.RecyclerItem
import app.dradedex.DradeDexUI
import app.ui.binding.DradeDexBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.ski.DradeDexData
import se.braleria.weatherapp.ui.ski.forecast.DradeDexUseCase
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyLaunchArgs

data class ItemDradeDex(private val dradeDexData: DradeDexData) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_ski_forecast

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as ViewHolder)

    fun bind(holder: ViewHolder) {
        holder.bindForecast(dradeDexData)
    }

    companion object

    class ViewHolder(
        val binding: DradeDexBinding,
        private val dradeDexUseCase: DradeDexUseCase,
        private val analyticsRepository: AnalyticsRepository,
    ) : BaseViewHolder(binding) {

        fun bindForecast(dradeDexData: DradeDexData) {

            val olderMountainValleyForecast = dradeDexData.forecastsMountainValley.firstOrNull()
            val olderHourForecast = olderMountainValleyForecast?.hours?.firstOrNull()

            bindSummit(dradeDexUseCase.getDradeDexUI(olderHourForecast?.summit))
            bindValley(dradeDexUseCase.getDradeDexUI(olderHourForecast?.valley))

            if (dradeDexData.forecastsMountainValley.isNotEmpty()) {
                binding.root.setOnClickListener { openMountainValleyDetails(dradeDexData) }
            } else {
                binding.root.setOnClickListener(null)
            }
        }

        private fun bindSummit(forecastUI: DradeDexUI) {
            with(binding) {
                mountainHour.text = forecastUI.hour
                mountainCloudIcon.setImageResource(forecastUI.sunIcon)
                mountainTemp.text = forecastUI.temperature
                mountainFeelsLike.text = forecastUI.temperatureFeelsLike
            }
        }

        private fun bindValley(forecastUI: DradeDexUI) {
            with(binding) {
                valleyHour.text = forecastUI.hour
                valleyCloudIcon.setImageResource(forecastUI.sunIcon)
                valleyCloudIcon.isVisible = true
                valleyTemp.text = forecastUI.temperature
                valleyFeelsLike.text = forecastUI.temperatureFeelsLike
            }
        }

        private fun openMountainValleyDetails(dradeDexData: DradeDexData) {
            MountainValleyLaunchArgs.fromDradeDexData(dradeDexData)
                .launch(itemView.context)
            trackDetailsOpened()
        }

        private fun trackDetailsOpened() {
            analyticsRepository.trackEvent(UiEvent.SkiDetailsShowWeather)
        }
    }
}
