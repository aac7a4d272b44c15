/*
 * A RecyclerView item for one favourite swim place, with a view holder that draws it from a
 * resource state. bind passes the state to bindState, which shows one of three views: a progress
 * spinner while loading, the place with water temperature and a three-hour forecast when ready, or
 * a header with a retry icon on error. The ready state sets edit and open-forecast clicks, and the
 * error state sets retry. Rearrange mode is applied after the state, so turning it on clears every
 * listener bindState just set.
 */
package app.favourites.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.MotionEvent
import android.view.View
import app.ui.binding.ItemFavouriteSwimBinding
import drag.StartDragListener
import favourites.model.FavouritePlaceData
import favourites.model.FavouriteSwimPlace
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.favourites.FavouritesError as FavouriteError
import se.braleria.weatherapp.ui.favourites.FavouriteListItem
import se.braleria.weatherapp.ui.favourites.forecast.FavouritesForecastLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.text.TextFormatter
import viewholder.BaseViewHolder
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter

/**
 * As a data class, equality compares all five properties, including the three listener lambdas.
 */
data class ItemFavouriteSwimPlace(
    private val favouriteUI: FavouriteListItem.Swim,
    private val editListener: (String) -> Unit,
    private val refreshListener: (Int, FavouritePlaceData) -> Unit,
    private val startDragListener: StartDragListener,
    val rearrangeEnabled: Boolean
) : RecyclerViewItem<ItemFavouriteSwimPlace.SwimPlaceViewHolder> {

    override val layoutRes: Int get() = R.layout.item_favourite_swim

    /**
     * Order matters: setRearrangeEnabled must follow bindState so its clearClickListeners call
     * removes the listeners bindState has just added.
     */
    override fun bind(holder: SwimPlaceViewHolder) {
        holder.bindState(favouriteUI.state, editListener, refreshListener)
        holder.setRearrangeEnabled(rearrangeEnabled)
        holder.setStartDragListener(startDragListener)
    }

    class SwimPlaceViewHolder(
        val binding: ItemFavouriteSwimBinding,
        private val textFormatter: TextFormatter,
        private val weatherFormatter: WeatherFormatter,
        private val resourcesProvider: ResourcesProvider,
        private val navigationManager: NavigationManager
    ) : BaseViewHolder(binding) {

        /**
         * setOnClickListener marks a view clickable even when given null, so the root is also made
         * non-clickable here.
         */
        private fun ItemFavouriteSwimBinding.clearClickListeners() {
            favouriteSwimEdit.setOnClickListener(null)
            favouriteSwimShapeIcon.setOnClickListener(null)
            root.setOnClickListener(null)
            root.isClickable = false
            favouriteSwimRefreshIcon.setOnClickListener(null)
        }

        /**
         * The receiver and binding are the same object, so the fields below come from this item's
         * binding.
         */
        private fun ItemFavouriteSwimBinding.bindReadyState(
            swimPlace: FavouriteSwimPlace,
            editListener: (String) -> Unit
        ) = with(binding) {
            favouriteSwimIcon.setImageResource(swimPlace.iconResId)
            favouriteSwimPlace.text = swimPlace.placeName
            favouriteSwimRegion.text = swimPlace.placeRegion

            // The current text is underlined over its full length, from 0 to text.length, on every
            // bind.
            favouriteSwimEdit.text = with(favouriteSwimEdit) { textFormatter.underline(text, 0, text.length) }
            favouriteSwimEdit.setOnClickListener { onEditClick(editListener, swimPlace) }

            root.setOnClickListener { onItemClick(swimPlace, this@SwimPlaceViewHolder) }

            // A null toDisplay, a null reviewValues or an empty list all give null here, so the
            // no-data string is shown.
            val waterTemperature = swimPlace.swimReviewUI.toDisplay?.reviewValues?.firstOrNull()
            if (waterTemperature != null) {
                favouriteSwimWaterTemp.text = weatherFormatter.temperature(waterTemperature)
            } else {
                favouriteSwimWaterTemp.text = resourcesProvider.getString(R.string.no_data_temperature)
            }

            val forecast = swimPlace.forecastThreeHours
            // Only the first element of the icon pair and the temperature pair is used.
            favouriteSwimNowSunIcon.setImageResource(forecast.sunIcons.first)
            favouriteSwimNowTemp.text = forecast.temperatures.first

            // Hidden groups are INVISIBLE, not GONE, so they keep their place in the layout.
            favouriteSwimErrorGroup.visibility = View.INVISIBLE
            favouriteSwimProgress.visibility = View.INVISIBLE
            favouriteSwimHeaderContentGroup.visibility = View.VISIBLE
            favouriteSwimSubContentGroup.visibility = View.VISIBLE
            arrowGroup.visibility = View.VISIBLE
        }

        private fun onEditClick(
            editListener: (String) -> Unit,
            swimPlace: FavouriteSwimPlace
        ) {
            // The edit callback gets only the place id.
            editListener.invoke(swimPlace.placeId)
        }

        private fun onItemClick(
            swimPlace: FavouriteSwimPlace,
            holder: SwimPlaceViewHolder
        ) {
            // Id, name and region are copied into launch args, and the holder's item view context
            // starts the forecast screen.
            val place = FavouritesForecastLaunchArgs.LaunchArgs.Place(
                placeId = swimPlace.placeId,
                placeName = swimPlace.placeName,
                placeRegion = swimPlace.placeRegion
            )
            holder.navigationManager.launch(
                holder.itemView.context,
                FavouritesForecastLaunchArgs(place)
            )
        }

        /**
         * Only the icon and name are set here, and only the retry icon gets a listener.
         */
        private fun ItemFavouriteSwimBinding.bindErrorState(
            error: FavouriteError.RegularPlace,
            refreshListener: (Int, FavouritePlaceData) -> Unit
        ) {

            favouriteSwimIcon.setImageResource(error.iconResId)
            favouriteSwimPlace.text = error.placeName

            favouriteSwimRefreshIcon.setOnClickListener { onRetryClick(refreshListener, this@SwimPlaceViewHolder, error) }

            favouriteSwimSubContentGroup.visibility = View.INVISIBLE
            arrowGroup.visibility = View.INVISIBLE
            favouriteSwimProgress.visibility = View.INVISIBLE
            favouriteSwimErrorGroup.visibility = View.VISIBLE
            favouriteSwimHeaderContentGroup.visibility = View.VISIBLE
        }

        private fun onRetryClick(
            refreshListener: (Int, FavouritePlaceData) -> Unit,
            holder: SwimPlaceViewHolder,
            error: FavouriteError.RegularPlace
        ) {
            // The position is read when the click happens, not at bind time, so it follows later
            // moves in the list.
            refreshListener.invoke(holder.bindingAdapterPosition, error.favouritePlaceData)
        }

        /**
         * Listeners from an earlier state stay attached while loading.
         */
        private fun ItemFavouriteSwimBinding.showLoadingState() {
            favouriteSwimHeaderContentGroup.visibility = View.INVISIBLE
            favouriteSwimSubContentGroup.visibility = View.INVISIBLE
            arrowGroup.visibility = View.INVISIBLE
            favouriteSwimErrorGroup.visibility = View.INVISIBLE
            favouriteSwimProgress.visibility = View.VISIBLE
        }

        /**
         * Turning rearrange on hides the arrow, shows the handle and removes all clicks. Turning
         * it off only hides the handle, so clicks come back only when bindState runs again.
         */
        fun setRearrangeEnabled(isEnabled: Boolean) = with(binding) {
            if (isEnabled) {
                arrowGroup.visibility = View.INVISIBLE
                favouriteSwimRearrangeGroup.visibility = View.VISIBLE
                clearClickListeners()
            } else {
                favouriteSwimRearrangeGroup.visibility = View.INVISIBLE
            }
        }

        fun bindState(
            state: ResourceState<*>,
            editListener: (String) -> Unit,
            refreshListener: (Int, FavouritePlaceData) -> Unit
        ) {
            // A Ready state must hold a FavouriteSwimPlace and an Error state a
            // FavouriteError.RegularPlace, or the cast throws a ClassCastException. Success leaves
            // the views as they are.
            when (state) {
                is ResourceState.Loading -> binding.showLoadingState()
                is ResourceState.Ready -> binding.bindReadyState(
                    state.data as FavouriteSwimPlace,
                    editListener
                )

                is ResourceState.Error -> binding.bindErrorState(
                    error = state.throwable as FavouriteError.RegularPlace,
                    refreshListener = refreshListener
                )
                ResourceState.Success -> Unit
            }
        }

        /**
         * Setting a new touch listener replaces the old one, so rebinding does not stack
         * listeners.
         */
        fun setStartDragListener(startDragListener: StartDragListener) {
            with(binding.favouriteSwimRearrangeIcon) {
                // Dragging starts as soon as the rearrange handle is pressed
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        startDragListener.onStartDrag(this@SwimPlaceViewHolder)
                    }
                    // Returning false leaves the event unconsumed, so the view's normal touch
                    // handling still runs.
                    return@setOnTouchListener false
                }
            }
        }
    }

    companion object
}
