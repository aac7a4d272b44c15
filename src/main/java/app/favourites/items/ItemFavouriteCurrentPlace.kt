/*
 * Turns the current-location favourite into a RecyclerView row. The item holds the row's resource
 * state and three callbacks, and hands them to its view holder on bind. The holder then picks one
 * of four screens from the state. Loading shows only progress. Ready fills the place name, icon
 * and a three-slot forecast, and makes the row open the forecast screen. Each location error kind
 * shows either a refresh control or the no-location button, wired to the permission or
 * location-services callback. Every callback gets the holder's position as read at click time, not
 * at bind time, so it still matches if the row moves.
 */
package app.favourites.items

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import app.ui.binding.ItemFavouriteCurrentBinding
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import com.google.android.gms.common.api.ResolvableApiException
import favourites.model.FavouritePlace
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.favourites.FavouritesError as FavouriteError
import se.braleria.weatherapp.ui.favourites.FavouriteListItem
import se.braleria.weatherapp.ui.favourites.forecast.FavouritesForecastLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager

/**
 * As a data class, equality covers the state and all three callbacks; the callbacks compare with
 * their own equals, which for plain lambdas is identity.
 */
data class ItemFavouriteCurrentPlace(
    private val favouriteUI: FavouriteListItem.Current,
    private val refreshListener: (Int) -> Unit,
    private val requestPermissionListener: (Int) -> Unit,
    private val requestServicesListener: (Int, ResolvableApiException) -> Unit
) : RecyclerItem {

    @get:LayoutRes
    override val layoutRes: Int get() =
        R.layout.item_favourite_current

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Any other holder type throws ClassCastException here.
        bind(holder as FavouriteCurrentViewHolder)
    }

    fun bind(holder: FavouriteCurrentViewHolder) {
        holder.bind(
            state = favouriteUI.state,
            refreshListener = refreshListener,
            requestPermissionListener = requestPermissionListener,
            requestServicesListener = requestServicesListener
        )
    }

    companion object

    class FavouriteCurrentViewHolder(
        val binding: ItemFavouriteCurrentBinding,
        private val textFormatter: TextFormatter2,
        private val navigationManager: NavigationManager
    ) : BaseViewHolder(binding) {

        /**
         * The when is used as an expression, so it must cover every ResourceState case; each
         * branch yields Unit, and the result is typed Any.
         */
        fun bind(
            state: ResourceState<*>,
            refreshListener: (Int) -> Unit,
            requestPermissionListener: (Int) -> Unit,
            requestServicesListener: (Int, ResolvableApiException) -> Unit
        ): Any =
            when (state) {
                is ResourceState.Loading -> showLoadingState()
                is ResourceState.Ready -> bindPlace(
                    state.data as FavouritePlace,
                    refreshListener
                )
                is ResourceState.Error -> {

                    // The Error throwable must be a LocationError or this cast throws; its three
                    // subtypes select refresh, location-services or permission handling.
                    when (val throwable = state.throwable as FavouriteError.LocationError) {
                        is FavouriteError.LocationError.Default -> {
                            bindLocationError(throwable, refreshListener)
                        }
                        is FavouriteError.LocationError.LocationServicesOff -> {
                            bindServicesButton(throwable, requestServicesListener)
                        }
                        is FavouriteError.LocationError.LocationPermissionDenied -> {
                            bindPermissionButton(requestPermissionListener)
                        }
                    }
                }
                // Success changes nothing, so the row keeps whatever the previous bind showed.
                ResourceState.Success -> Unit
            }

        /**
         * Shows the error icon and refresh control inside the visible header; the refresh callback
         * gets the position read when the icon is tapped.
         */
        private fun bindLocationError(
            error: FavouriteError.LocationError.Default,
            listener: (Int) -> Unit
        ) {
            binding.favouriteCurrentIcon.setImageResource(error.iconResId)

            binding.favouriteCurrentRefreshIcon.setOnClickListener { view ->
                listener.invoke(position)
            }

            // Every group is set explicitly because a recycled holder may still show another
            // state's views; INVISIBLE hides them but keeps their layout space.
            binding.favouriteCurrentSubContentGroup.visibility = View.INVISIBLE
            binding.favouriteCurrentProgress.visibility = View.INVISIBLE
            binding.favouriteCurrentNoLocationButton.visibility = View.INVISIBLE
            binding.favouriteCurrentErrorGroup.visibility = View.VISIBLE
            binding.favouriteCurrentHeaderContentGroup.visibility = View.VISIBLE
            binding.favouriteCurrentHeaderContentGroup.requestLayout()
        }

        private fun bindPlace(
            favouritePlace: FavouritePlace,
            listener: (Int) -> Unit
        ) {
            binding.favouriteCurrentIcon.setImageResource(favouritePlace.iconResId)
            // Joins name and region with a comma and a space, e.g. "Paris" and "Île-de-France"
            // give "Paris, Île-de-France"; an empty region still leaves the trailing ", ".
            val placeText = "${favouritePlace.placeName}${", "}${favouritePlace.placeRegion}"
            binding.favouriteCurrentRegion.text = placeText

            // Underlines the update label's whole current text, from 0 to its length, and makes
            // tapping it trigger a refresh for this row's position.
            binding.favouriteCurrentUpdate.also { place ->
                place.text = textFormatter.underline(place.text, start = 0, end = place.text.length)
                place.setOnClickListener { view ->
                    listener.invoke(position)
                }
            }

            // Tapping anywhere on the row opens the forecast for this place, using the id, name
            // and region captured when the row was bound.
            binding.root.setOnClickListener { view ->
                val location = FavouritesForecastLaunchArgs.LaunchArgs.Place(
                    placeId = favouritePlace.placeId,
                    placeName = favouritePlace.placeName,
                    placeRegion = favouritePlace.placeRegion
                )
                navigationManager.launch(itemView.context, FavouritesForecastLaunchArgs(location))
            }

            // Slot one is now and slots two and three are later, so the two futureHours values
            // fill only the second and third time labels.
            val forecastThreeHours = favouritePlace.forecastThreeHours

            binding.favouriteCurrentNowSunIcon.setImageResource(forecastThreeHours.sunIcons.first)
            binding.favouriteCurrentSecondSunIcon.setImageResource(forecastThreeHours.sunIcons.second)
            binding.favouriteCurrentThirdSunIcon.setImageResource(forecastThreeHours.sunIcons.third)

            binding.favouriteCurrentNowTemp.text = forecastThreeHours.temperatures.first
            binding.favouriteCurrentSecondTemp.text = forecastThreeHours.temperatures.second
            binding.favouriteCurrentThirdTemp.text = forecastThreeHours.temperatures.third

            binding.favouriteCurrentSecondTime.text = forecastThreeHours.futureHours.first
            binding.favouriteCurrentThirdTime.text = forecastThreeHours.futureHours.second

            binding.favouriteCurrentErrorGroup.visibility = View.INVISIBLE
            binding.favouriteCurrentProgress.visibility = View.INVISIBLE
            binding.favouriteCurrentNoLocationButton.visibility = View.INVISIBLE
            binding.favouriteCurrentHeaderContentGroup.visibility = View.VISIBLE
            binding.favouriteCurrentSubContentGroup.apply {
                visibility = View.VISIBLE
                requestLayout()
            }
        }

        /**
         * Location services off: the no-location button hands the callback the row position
         * together with the ResolvableApiException carried by the error.
         */
        private fun bindServicesButton(
            error: FavouriteError.LocationError.LocationServicesOff,
            listener: (Int, ResolvableApiException) -> Unit
        ) {
            binding.favouriteCurrentNoLocationButton.setOnClickListener { view ->
                listener.invoke(position, error.resolvableApiException)
            }
            showNoLocationState()
        }

        /**
         * Permission denied: same button, but the callback receives only the row position.
         */
        private fun bindPermissionButton(listener: (Int) -> Unit) {
            binding.favouriteCurrentNoLocationButton.setOnClickListener { view ->
                listener.invoke(position)
            }
            showNoLocationState()
        }

        /**
         * Only the progress indicator stays visible; the header, forecast, error group and
         * no-location button are all hidden.
         */
        private fun showLoadingState() {
            binding.favouriteCurrentHeaderContentGroup.visibility = View.INVISIBLE
            binding.favouriteCurrentSubContentGroup.visibility = View.INVISIBLE
            binding.favouriteCurrentErrorGroup.visibility = View.INVISIBLE
            binding.favouriteCurrentNoLocationButton.visibility = View.INVISIBLE
            binding.favouriteCurrentProgress.visibility = View.VISIBLE
        }

        /**
         * Hides all content and shows only the no-location button; the caller must set that
         * button's click listener first, as bindServicesButton and bindPermissionButton do.
         */
        private fun showNoLocationState() {
            binding.favouriteCurrentHeaderContentGroup.visibility = View.INVISIBLE
            binding.favouriteCurrentSubContentGroup.visibility = View.INVISIBLE
            binding.favouriteCurrentProgress.visibility = View.INVISIBLE
            binding.favouriteCurrentErrorGroup.visibility = View.INVISIBLE
            binding.favouriteCurrentHeaderContentGroup.requestLayout()
            binding.favouriteCurrentNoLocationButton.visibility = View.VISIBLE
        }
    }
}
