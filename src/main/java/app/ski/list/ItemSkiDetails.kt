/*
 * Binds the ski resort details card, which comes as either an International or a Swedish variant
 * of SkiDetailsUI. bindDetails picks the variant. Each variant writes its counts and sun times
 * through SkiFormatter.setTextAndStyle. Both variants then use bindMaps for the piste map area and
 * set the visibility of the rows that only the Swedish variant fills. Tapping either map icon
 * launches the piste maps screen through NavigationManager and records an analytics event.
 */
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

        /**
         * Fills the shared rows and the cross-country label, then hides the rows that the
         * International model has no data for.
         */
        private fun bindInternationalDetails(details: SkiDetailsUI.International) {
            with(skiFormatter) {
                setTextAndStyle(binding.liftAmount, details.lifts)
                setTextAndStyle(binding.slopeAmount, details.slopes)
                setTextAndStyle(binding.funParksAmount, details.funParks)
                setTextAndStyle(binding.crossCountryAmount, details.crossCountry)
                binding.crossCountryLabel.setText(details.crossCountryLabel)
                // sunHours holds the sunrise first and the sunset second
                setTextAndStyle(binding.sunriseTime, details.sunHours.first)
                setTextAndStyle(binding.sunsetTime, details.sunHours.second)
            }

            bindMaps(details.showMaps, details.maps)

            with(binding) {
                // These rows must be hidden explicitly, because a recycled holder may still show
                // them from an earlier Swedish binding.
                crossCountryDivider.isVisible = false
                litSlopeLayout.isVisible = false
                snowGunsLayout.isVisible = false
                litCrossCountryLayout.isVisible = false
                snowGunsCrossCountryLayout.isVisible = false
            }
        }

        /**
         * Fills the shared rows plus the four extra lit and snow-gun rows, which only this variant
         * provides.
         */
        private fun bindSwedishDetails(details: SkiDetailsUI.Swedish) {
            with(skiFormatter) {
                setTextAndStyle(binding.liftAmount, details.lifts)
                setTextAndStyle(binding.slopeAmount, details.slopes)
                setTextAndStyle(binding.funParksAmount, details.funParks)
                setTextAndStyle(binding.crossCountryAmount, details.crossCountry)
                setTextAndStyle(binding.litCrossCountryAmount, details.litCrossCountry)
                setTextAndStyle(binding.litSlopeAmount, details.litSlope)
                setTextAndStyle(binding.snowGunsAmount, details.snowGuns)
                setTextAndStyle(binding.snowGunsCrossCountryAmount, details.snowGunsCrossCountry)
                setTextAndStyle(binding.sunriseTime, details.sunHours.first)
                setTextAndStyle(binding.sunsetTime, details.sunHours.second)
            }

            bindMaps(details.showMaps, details.maps)

            with(binding) {
                // These rows are shown explicitly for the same reason, since the holder may come
                // from an International binding that hid them.
                crossCountryDivider.isVisible = true
                litSlopeLayout.isVisible = true
                snowGunsLayout.isVisible = true
                litCrossCountryLayout.isVisible = true
                snowGunsCrossCountryLayout.isVisible = true
            }
        }

        /**
         * There are three outcomes. If showMaps is false, the whole map layout is hidden. If
         * showMaps is true and the list is empty, the layout stays visible but the map icon is
         * dimmed to 0.2 alpha and made unclickable, the zoom icon is hidden, and the not-available
         * label is shown. If showMaps is true and there are maps, the icon returns to full alpha,
         * the zoom icon is shown, and click listeners are attached.
         */
        private fun bindMaps(showMaps: Boolean, maps: List<String>) {
            if (showMaps) {
                if (maps.isNotEmpty()) {
                    binding.mapIcon.isClickable = true
                    binding.mapIcon.alpha = 1f
                    binding.mapZoomIcon.isVisible = true
                    binding.mapNotAvailableLabel.isVisible = false
                    // Both listeners capture this binding's map list, so they are reattached on
                    // every bind rather than kept from a previous item.
                    binding.mapIcon.setOnClickListener { view -> openMaps(view, maps) }
                    binding.mapZoomIcon.setOnClickListener { view -> openMapsFromZoom(view, maps) }
                } else {
                    binding.mapZoomIcon.isVisible = false
                    binding.mapIcon.isClickable = false
                    binding.mapIcon.alpha = 0.2f
                    binding.mapNotAvailableLabel.isVisible = true
                }
                binding.mapLayout.isVisible = true
            } else {
                binding.mapLayout.isVisible = false
            }
        }

        private fun openMaps(view: View, maps: List<String>) {
            navigationManager.launch(view.context, PisteMapsLaunchArgs(maps))
            trackMapsOpened()
        }

        /**
         * Does the same as openMaps, so the map icon and the zoom icon lead to the same screen and
         * log the same map-opened event.
         */
        private fun openMapsFromZoom(view: View, maps: List<String>) {
            navigationManager.launch(view.context, PisteMapsLaunchArgs(maps))
            trackMapsOpened()
        }

        private fun trackMapsOpened() {
            analyticsRepository.trackEvent(UiEvent.SkiDetailsShowMap)
        }

        fun bindDetails(skiDetailsUI: SkiDetailsUI) {
            // The runtime type of the model decides which set of rows is filled and which rows are
            // shown.
            when (skiDetailsUI) {
                is SkiDetailsUI.International ->  bindInternationalDetails(skiDetailsUI)
                is SkiDetailsUI.Swedish -> bindSwedishDetails(skiDetailsUI)
            }
        }
    }
}
