/*
 * Renders the current-location row of the list in one of six states: a progress spinner, a loaded
 * place name, or one of four error panels. It also routes a tap to the SearchResultListener action
 * that fits that state. bind forwards the stored state and listener to the holder's bindState,
 * which saves the listener and picks a branch by the state's type. Each branch first switches
 * panel visibility and then replaces the root click listener. Until bindState first runs, the
 * holder shows only the progress panel.
 */
package app.location.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.View
import app.search2.SearchResultListener
import app.ui.binding.ItemCurrentLocationBinding
import com.google.android.gms.common.api.ResolvableApiException
import location.CurrentLocationUI
import geo.Coordinates2 as Coordinates
import viewholder.BaseViewHolder

/**
 * As a data class, two items are equal only when both the state and the listener are equal.
 */
data class ItemCurrentLocation(
    private val currentLocationUI: CurrentLocationUI,
    private val callbacks: SearchResultListener
) : RecyclerViewItem<ItemCurrentLocation.CurrentLocationHolder> {
    override fun bind(holder: CurrentLocationHolder) = holder.bindState(currentLocationUI, callbacks)

    override val layoutRes: Int get() = 2

    class CurrentLocationHolder(val binding: ItemCurrentLocationBinding) : BaseViewHolder(binding) {

        /**
         * Click lambdas read this field at tap time, so they use the listener from the latest
         * bindState; a tap before any bindState would throw.
         */
        private lateinit var callbacks: SearchResultListener

        init {
            // A freshly created holder shows only the spinner, so no loaded or error panel appears
            // before the first bind.
            showProgress()
        }

        // region util visibilities

        private fun showProgress() = binding.run {
            // Each show helper hides the other five panels and shows one, so exactly one of the
            // six panels is visible after any call.
            loaded.visibility = View.GONE
            error.visibility = View.GONE
            errorPermissionDenied.visibility = View.GONE
            errorLocationServicesOff.visibility = View.GONE
            errorNoLocation.visibility = View.GONE
            progress.visibility = View.VISIBLE
        }

        private fun showLoaded() = binding.run {
            progress.visibility = View.GONE
            error.visibility = View.GONE
            errorPermissionDenied.visibility = View.GONE
            errorLocationServicesOff.visibility = View.GONE
            errorNoLocation.visibility = View.GONE
            loaded.visibility = View.VISIBLE
        }

        private fun bindLoadedItem(
            placeId: String,
            placeName: String,
            placeCoordinates: Coordinates
        ) {
            // Panels switch first; setOnClickListener then replaces any listener left by a
            // previous state, so a reused holder never fires an old action.
            showLoaded()
            binding.root.setOnClickListener {
                // The id, name and coordinates are captured at bind time and are not read again
                // when the row is tapped.
                callbacks.onCurrentLocationSelected(
                    placeId,
                    placeName,
                    placeCoordinates
                )
            }
            binding.placeWithWarningsName.text = placeName
        }

        private fun showError() = binding.run {
            progress.visibility = View.GONE
            errorPermissionDenied.visibility = View.GONE
            errorLocationServicesOff.visibility = View.GONE
            errorNoLocation.visibility = View.GONE
            loaded.visibility = View.GONE
            error.visibility = View.VISIBLE
        }

        private fun showLocationServicesOff() = binding.run {
            progress.visibility = View.GONE
            errorPermissionDenied.visibility = View.GONE
            errorNoLocation.visibility = View.GONE
            loaded.visibility = View.GONE
            error.visibility = View.GONE
            errorLocationServicesOff.visibility = View.VISIBLE
        }

        private fun showNoLocation() = binding.run {
            progress.visibility = View.GONE
            errorPermissionDenied.visibility = View.GONE
            errorLocationServicesOff.visibility = View.GONE
            loaded.visibility = View.GONE
            error.visibility = View.GONE
            errorNoLocation.visibility = View.VISIBLE
        }

        private fun showPermissionDenied() = binding.run {
            progress.visibility = View.GONE
            error.visibility = View.GONE
            errorLocationServicesOff.visibility = View.GONE
            errorNoLocation.visibility = View.GONE
            loaded.visibility = View.GONE
            errorPermissionDenied.visibility = View.VISIBLE
        }

        // endregion util visibilities

        private fun bindError() {
            showError()
            // In the generic error state, a tap asks the listener to refresh the location.
            binding.root.setOnClickListener { callbacks.onRefreshLocation() }
        }

        private fun bindNoLocation() {
            showNoLocation()
            // When no location is available, a tap asks the listener to open the location
            // settings.
            binding.root.setOnClickListener { callbacks.onOpenLocationSettings() }
        }

        private fun bindPermissionDenied() {
            showPermissionDenied()
            // When permission is denied, a tap asks the listener to request the location
            // permission.
            binding.root.setOnClickListener { callbacks.onRequestLocationPermission() }
        }

        private fun bindLocationServicesOff(exception: ResolvableApiException) {
            showLocationServicesOff()
            // The exception is held in the closure until a tap passes it to the listener, which
            // can use it to resolve the location-services problem.
            binding.root.setOnClickListener { callbacks.onResolvableApiException(exception) }
        }

        fun bindState(currentLocationUI: CurrentLocationUI, callbacks: SearchResultListener) {
            // This must come before the branch, because every bind helper installs a lambda that
            // reads this field.
            this.callbacks = callbacks
            // If a state matches none of these branches, the panels and the click listener stay as
            // the previous bind left them.
            when (currentLocationUI) {
                is CurrentLocationUI.Found -> {
                    val place = currentLocationUI.place
                    bindLoadedItem(place.id, place.name, place.coordinates)
                }
                is CurrentLocationUI.Error -> bindError()
                is CurrentLocationUI.ResolutionRequired -> bindLocationServicesOff(currentLocationUI.exception)
                is CurrentLocationUI.Unavailable -> bindNoLocation()
                is CurrentLocationUI.PermissionDenied->     bindPermissionDenied()
            }
        }
    }
}
