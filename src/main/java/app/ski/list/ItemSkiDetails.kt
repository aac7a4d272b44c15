package app.ski.list

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.navigation.UiEvent
import recycler.RecyclerItem
import app.ui.binding.SkiDetailsBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.ski.PisteMap
import se.braleria.weatherapp.data.network.ski.SkiDetailsUI
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import se.braleria.weatherapp.ui.ski.pistemaps.PisteMapsLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager

data class ItemSkiDetails(private val skiDetailsUI: SkiDetailsUI) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_ski_details

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as ViewHolder)

    fun bind(holder: ViewHolder) {
        holder.bindDetails(skiDetailsUI)
    }

    companion object

    class ViewHolder(
        val binding: SkiDetailsBinding,
        private val skiFormatter: SkiFormatter,
        private val navigationManager: NavigationManager,
        private val analyticsRepository: AnalyticsRepository,
    ) : BaseViewHolder(binding) {

        private fun bindInternationalDetails(details: SkiDetailsUI.International) {
            with(skiFormatter) {
                binding.itemSkiDetailsLiftAmount.setTextAndStyle(details.lifts)
                binding.itemSkiDetailsSlopeAmount.setTextAndStyle(details.slopes)
                binding.itemSkiDetailsFunParksAmount.setTextAndStyle(details.funParks)
                binding.itemSkiDetailsCrossCountryAmount.setTextAndStyle(details.crossCountry)
                binding.crossCountryLabel.setText(details.crossCountryLabel)
                // sunHours holds the sunrise first and the sunset second
                binding.itemSkiDetailsSunriseTime.setTextAndStyle(details.sunHours.first)
                binding.itemSkiDetailsSunsetTime.setTextAndStyle(details.sunHours.second)
            }

            bindMaps(details.showMaps, details.maps)

            with(binding) {
                itemSkiDetailsCrossCountryDiv.isVisible = false
                itemSkiDetailsLitSlopeLayout.isVisible = false
                itemSkiDetailsSnowGunsLayout.isVisible = false
                itemSkiDetailsLitCrossCountryLayout.isVisible = false
                itemSkiDetailsSnowGunsCrossCountryLayout.isVisible = false
            }
        }

        private fun bindSwedishDetails(details: SkiDetailsUI.Swedish) {
            with(skiFormatter) {
                binding.itemSkiDetailsLiftAmount.setTextAndStyle(details.lifts)
                binding.itemSkiDetailsSlopeAmount.setTextAndStyle(details.slopes)
                binding.itemSkiDetailsFunParksAmount.setTextAndStyle(details.funParks)
                binding.itemSkiDetailsCrossCountryAmount.setTextAndStyle(details.crossCountry)
                binding.itemSkiDetailsLitCrossCountryAmount.setTextAndStyle(details.litCrossCountry)
                binding.itemSkiDetailsLitSlopeAmount.setTextAndStyle(details.litSlope)
                binding.itemSkiDetailsSnowGunsAmount.setTextAndStyle(details.snowGuns)
                binding.itemSkiDetailsSnowGunsCrossCountryAmount.setTextAndStyle(details.snowGunsCrossCountry)
                binding.itemSkiDetailsSunriseTime.setTextAndStyle(details.sunHours.first)
                binding.itemSkiDetailsSunsetTime.setTextAndStyle(details.sunHours.second)
            }

            bindMaps(details.showMaps, details.maps)

            with(binding) {
                itemSkiDetailsCrossCountryDiv.isVisible = true
                itemSkiDetailsLitSlopeLayout.isVisible = true
                itemSkiDetailsSnowGunsLayout.isVisible = true
                itemSkiDetailsLitCrossCountryLayout.isVisible = true
                itemSkiDetailsSnowGunsCrossCountryLayout.isVisible = true
            }
        }

        private fun bindMaps(showMaps: Boolean, maps: List<PisteMap>) {
            if (showMaps) {
                if (maps.isNotEmpty()) {
                    binding.mapIcon.isClickable = true
                    binding.mapIcon.setOnClickListener { view -> openMaps(view, maps) }
                    binding.itemSkiDetailsMapZoomIcon.setOnClickListener { view -> openMapsFromZoom(view, maps) }
                } else {
                    binding.itemSkiDetailsMapZoomIcon.isVisible = false
                    binding.mapIcon.isClickable = false
                    binding.mapIcon.alpha = 0.2f
                    binding.itemSkiDetailsMapNotAvailableLabel.isVisible = true
                }
                binding.itemSkiDetailsMapLayout.isVisible = true
            } else {
                binding.itemSkiDetailsMapLayout.isVisible = false
            }
        }

        private fun openMaps(view: View, maps: List<PisteMap>) {
            navigationManager.launch(view.context, PisteMapsLaunchArgs(maps))
            trackMapsOpened()
        }

        private fun openMapsFromZoom(view: View, maps: List<PisteMap>) {
            navigationManager.launch(view.context, PisteMapsLaunchArgs(maps))
            trackMapsOpened()
        }

        private fun trackMapsOpened() {
            analyticsRepository.trackEvent(UiEvent.SkiDetailsShowMap)
        }

        fun bindDetails(skiDetailsUI: SkiDetailsUI) {
            when (skiDetailsUI) {
                is SkiDetailsUI.International ->  bindInternationalDetails(skiDetailsUI)
                is SkiDetailsUI.Swedish -> bindSwedishDetails(skiDetailsUI)
            }
        }
    }
}
