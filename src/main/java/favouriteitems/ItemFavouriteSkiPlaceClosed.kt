package favouriteitems

import android.view.MotionEvent
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import drag.StartDragListener
import favourites.model.FavouriteMountainPlace
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import app.ui.binding.ItemFavouriteSkiClosedBinding
import se.braleria.weatherapp.ui.favourites.FavouritesError as FavouriteError
import se.braleria.weatherapp.ui.favourites.FavouriteListItem
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.util.text.TextFormatter
import viewholder.BaseViewHolder

internal data class ItemFavouriteSkiPlaceClosed (
    private val favouriteUI: FavouriteListItem.SkiClosedItem,
    private val editListener: (String) -> Unit,
    private val refreshListener: (Int, Any) -> Unit,
    private val startDragListener: StartDragListener,
    val rearrangeEnabled: Boolean
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_favourite_ski_closed

    companion object;

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindItem(holder as ClosedViewHolder)
    }

    fun bindItem(holder: ClosedViewHolder) {
        holder.bindState(favouriteUI.state, editListener, refreshListener)
        holder.setRearrangeVisible(rearrangeEnabled)
        holder.bindDragListener(startDragListener)
    }

    class ClosedViewHolder(
        val binding: ItemFavouriteSkiClosedBinding,
        private val textFormatter: TextFormatter
    ) : BaseViewHolder(binding) {

        private fun bindReady(place: FavouriteMountainPlace, editListener: (String) -> Unit) {
            binding.run {
                icon.setImageResource(place.iconResId)
                this.place.text = place.placeName
                region.text = place.placeRegion

                edit.run {
                    text = textFormatter.underline(text, 0, text.length)
                    setOnClickListener { edit -> editListener(place.placeId) }
                }
                root.setOnClickListener {
                    SkiLaunchArgs.fromMountain(place).launch(itemView.context)
                }

                place.mountainForecast.run {
                    mountainHour.text = hour
                    mountainSunIcon.setImageResource(sunIcon)
                    mountainTemp.text = temperature
                }
                place.valleyForecast.run {
                    valleyHour.text = hour
                    valleySunIcon.setImageResource(sunIcon)
                    valleyTemp.text = temperature
                }
                setGroupVisibility(
                    contentShown = true,
                    loadingShown = false,
                    errorShown = false
                )
            }
        }

        private fun bindError(error: FavouriteError.RegularPlace, refreshListener: (Int, Any) -> Unit) {
            binding.run {
                icon.setImageResource(error.iconResId)
                place.text = error.placeName
                refreshIcon.setOnClickListener {
                    refreshListener(adapterPosition, error.favouritePlaceData)
                }

                setGroupVisibility(
                    contentShown = false,
                    loadingShown = false,
                    errorShown =  true
                )
            }
        }

        private fun showLoading() {
            setGroupVisibility(
                contentShown = false,
                loadingShown = true,
                errorShown = false
            )
        }

        private fun setGroupVisibility(contentShown: Boolean,
                                       loadingShown: Boolean,
                                       errorShown: Boolean) {
            binding.run {
                // The header also stays visible while the error is shown
                favouriteSkiClosedHeaderContentGroup.isInvisible = !contentShown && !errorShown
                favouriteSkiClosedSubContentGroup.isInvisible = !contentShown
                favouriteSkiClosedArrowGroup.isInvisible = !contentShown
                favouriteSkiClosedErrorGroup.isInvisible = !errorShown
                favouriteSkiClosedProgress.isInvisible = !loadingShown
            }
        }

        fun setRearrangeVisible(visible: Boolean) {
            if (visible) {
                binding.run {
                    favouriteSkiClosedArrowGroup.isInvisible = true
                    favouriteSkiClosedRearrangeGroup.isVisible = true
                }
                clearClickListeners()
            } else {
                binding.favouriteSkiClosedRearrangeGroup.isInvisible = true
            }
        }

        private fun clearClickListeners() {
            binding.run {
                edit.setOnClickListener(null)
                root.apply {
                    setOnClickListener(null)
                    isClickable = false
                }
                refreshIcon.setOnClickListener(null)
            }
        }

        fun bindState(state: ResourceState<*>, editListener: (String) -> Unit, refreshListener: (Int, Any) -> Unit) {
            when (state) {
                is ResourceState.Loading -> showLoading()
                is ResourceState.Ready -> bindReady(state.data as FavouriteMountainPlace, editListener)
                is ResourceState.Error -> bindError(
                    state.throwable as FavouriteError.RegularPlace,
                    refreshListener
                )
            }
        }

        fun bindDragListener(startDragListener: StartDragListener) {
            binding.rearrangeIcon.setOnTouchListener { view: View, event: MotionEvent ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> startDragListener.onStartDrag(this)
                }
                false
            }
        }
    }
}
