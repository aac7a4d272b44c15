/*
 * Turns a saved favourite place into a RecyclerView row that can be switched into a rearrange
 * mode. The item binds the state first, then applies the rearrange flag, then attaches the drag
 * handle. This order matters: enabling rearrange clears the click listeners and hides the arrow
 * that binding the state has just set. Ready shows the place, its forecast, an edit link and a tap
 * that opens the forecast. Error keeps the place name and offers a refresh that also passes the
 * place data. Loading shows only progress.
 */
package app.favourites.items

import favourites.model.FavouritePlaceData
import android.view.MotionEvent
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import app.ui.binding.ItemFavouriteRegularBinding
import drag.StartDragListener
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import favourites.model.FavouritePlace
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.favourites.FavouritesError as FavouriteError
import se.braleria.weatherapp.ui.favourites.FavouriteListItem
import se.braleria.weatherapp.ui.favourites.forecast.FavouritesForecastLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager

/**
 * Data class equality includes rearrangeEnabled, so the same state with the mode toggled gives two
 * unequal items.
 */
data class ItemFavouriteRegularPlace(
    private val favouriteUI: FavouriteListItem.Regular,
    private val editListener: (String) -> Unit,
    private val refreshListener: (Int, FavouritePlaceData) -> Unit,
    private val startDragListener: StartDragListener,
    val rearrangeEnabled: Boolean
) : RecyclerItem {

    @get:LayoutRes
    override val layoutRes: Int get() =
        R.layout.item_favourite_regular

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Any other holder type throws ClassCastException here.
        bind(holder as FavouriteRegularViewHolder)
    }

    fun bind(holder: FavouriteRegularViewHolder) {
        holder.bind(
            state = favouriteUI.state,
            editListener = editListener,
            refreshListener = refreshListener
        )
        // Must run after holder.bind; in rearrange mode it hides the arrow and removes the
        // listeners that bind attached.
        holder.setRearrangeEnabled(rearrangeEnabled)
        holder.bindDragHandle(startDragListener)
    }

    companion object

    class FavouriteRegularViewHolder(
        val binding: ItemFavouriteRegularBinding,
        private val textFormatter: TextFormatter2,
        private val navigationManager: NavigationManager
    ) : BaseViewHolder(binding) {

        /**
         * Ready data must be a FavouritePlace and the Error throwable a RegularPlace, or the casts
         * throw; Success leaves the views unchanged.
         */
        fun bind(
            state: ResourceState<*>,
            editListener: (String) -> Unit,
            refreshListener: (Int, FavouritePlaceData) -> Unit
        ) =
            when (state) {
                is ResourceState.Loading -> showLoadingState()
                is ResourceState.Ready -> bindPlace(
                    favouritePlace = state.data as FavouritePlace,
                    listener = editListener
                )
                is ResourceState.Error -> bindError(
                    error = state.throwable as FavouriteError.RegularPlace,
                    listener = refreshListener
                )
                ResourceState.Success -> Unit
            }

        /**
         * The place name comes from the error itself, so the row still names the place. Refresh
         * passes the position read at tap time together with the error's place data.
         */
        private fun bindError(
            error: FavouriteError.RegularPlace,
            listener: (Int, FavouritePlaceData) -> Unit
        ) {
            binding.favouriteRegularIcon.setImageResource(error.iconResId)
            binding.favouriteRegularPlace.text = error.placeName

            binding.favouriteRegularRefreshIcon.setOnClickListener { view ->
                listener.invoke(position, error.favouritePlaceData)
            }

            // Every group is set explicitly so a recycled holder drops its previous state;
            // INVISIBLE keeps the space that hidden views take up.
            binding.favouriteRegularSubContentGroup.visibility = View.INVISIBLE
            binding.favouriteRegularArrowGroup.visibility = View.INVISIBLE
            binding.favouriteRegularProgress.visibility = View.INVISIBLE
            binding.favouriteRegularErrorGroup.visibility = View.VISIBLE
            binding.favouriteRegularHeaderContentGroup.visibility = View.VISIBLE
        }

        private fun showLoadingState() {
            binding.favouriteRegularHeaderContentGroup.visibility = View.INVISIBLE
            binding.favouriteRegularSubContentGroup.visibility = View.INVISIBLE
            binding.favouriteRegularArrowGroup.visibility = View.INVISIBLE
            binding.favouriteRegularErrorGroup.visibility = View.INVISIBLE
            binding.favouriteRegularProgress.visibility = View.VISIBLE
        }

        /**
         * Enabling swaps the arrow for the rearrange controls and strips tap handling. Disabling
         * only hides the rearrange group; taps return only when bindPlace sets listeners again.
         */
        fun setRearrangeEnabled(enabled: Boolean) {
            if (enabled) {
                binding.favouriteRegularArrowGroup.visibility = View.INVISIBLE
                binding.favouriteRegularRearrangeGroup.visibility = View.VISIBLE

                clearClickListeners()
            } else {
                binding.favouriteRegularRearrangeGroup.visibility = View.INVISIBLE
            }
        }

        fun bindDragHandle(startDragListener: StartDragListener) {
            // The drag starts as soon as a finger goes down on the handle; returning false leaves
            // the touch unconsumed, so other handling of the event still runs.
            binding.favouriteRegularRearrangeIcon.setOnTouchListener { view, event ->
                val action = event.action

                if (action == MotionEvent.ACTION_DOWN) {
                    startDragListener.onStartDrag(this)
                }
                false
            }
        }

        private fun clearClickListeners() {
            binding.favouriteRegularEdit.setOnClickListener(null)
            binding.root.setOnClickListener(null)
            // Setting even a null click listener marks an Android View clickable, so clickable is
            // reset afterwards to stop the root reacting to taps.
            binding.root.isClickable = false
            binding.favouriteRegularRefreshIcon.setOnClickListener(null)
        }

        private fun bindPlace(
            favouritePlace: FavouritePlace,
            listener: (String) -> Unit
        ) {
            binding.favouriteRegularIcon.setImageResource(favouritePlace.iconResId)
            binding.favouriteRegularPlace.text = favouritePlace.placeName
            binding.favouriteRegularRegion.text = favouritePlace.placeRegion

            // Underlines the edit label's whole current text; a tap passes the place id, not the
            // row position.
            binding.favouriteRegularEdit.let {
                it.text = textFormatter.underline(it.text, start = 0, end = it.text.length)
                it.setOnClickListener { view ->
                    listener.invoke(favouritePlace.placeId)
                }
            }

            // Tapping the row opens the forecast for this place, built from the values captured at
            // bind time.
            binding.root.setOnClickListener { view ->
                val location = FavouritesForecastLaunchArgs.LaunchArgs.Place(
                    placeId = favouritePlace.placeId,
                    placeName = favouritePlace.placeName,
                    placeRegion = favouritePlace.placeRegion
                )
                navigationManager.launch(itemView.context, FavouritesForecastLaunchArgs(location))
            }

            // Slot one is now, so the two futureHours values fill only the second and third time
            // labels.
            val forecastThreeHours = favouritePlace.forecastThreeHours

            binding.favouriteRegularNowSunIcon.setImageResource(forecastThreeHours.sunIcons.first)
            binding.favouriteRegularSecondSunIcon.setImageResource(forecastThreeHours.sunIcons.second)
            binding.favouriteRegularThirdSunIcon.setImageResource(forecastThreeHours.sunIcons.third)

            binding.favouriteRegularNowTemp.text = forecastThreeHours.temperatures.first
            binding.favouriteRegularSecondTemp.text = forecastThreeHours.temperatures.second
            binding.favouriteRegularThirdTemp.text = forecastThreeHours.temperatures.third

            binding.favouriteRegularSecondTime.text = forecastThreeHours.futureHours.first
            binding.favouriteRegularThirdTime.text = forecastThreeHours.futureHours.second

            binding.favouriteRegularErrorGroup.visibility = View.INVISIBLE
            binding.favouriteRegularProgress.visibility = View.INVISIBLE
            binding.favouriteRegularHeaderContentGroup.visibility = View.VISIBLE
            binding.favouriteRegularSubContentGroup.visibility = View.VISIBLE
            // The arrow is shown here even in rearrange mode; setRearrangeEnabled, which runs
            // after bind, hides it again.
            binding.favouriteRegularArrowGroup.visibility = View.VISIBLE
        }
    }
}
