/*
 * Binds a favourite ski place whose resort is open into one recycler row. In the content state,
 * the row shows snow depths for terrain, slopes and new snow in an embedded forecast layout.
 * bindItem drives OpenedViewHolder in a fixed order: bindState, then setRearrangeVisible, then
 * bindDragListener. bindState first hides the parts of the forecast layout this row does not use,
 * then picks loading, error or content. setGroupVisibility switches between these with INVISIBLE,
 * and SkiFormatter formats the depth values.
 */
package favouriteitems

import favourites.model.FavouritePlaceData
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import drag.StartDragListener
import favourites.model.FavouriteSkiPlace
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.ski.SnowInfoData
import app.ui.binding.FavouriteSkiOpenedItemBinding as ItemFavouriteSkiOpenedBinding
import se.braleria.weatherapp.ui.favourites.FavouritesError as FavouriteError
import se.braleria.weatherapp.ui.favourites.FavouriteListItem
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import se.braleria.weatherapp.util.text.TextFormatter
import viewholder.BaseViewHolder

internal data class ItemFavouriteSkiPlaceOpened (
    private val favouriteUI: FavouriteListItem.SkiOpened,
    private val editListener: (String) -> Unit,
    private val refreshListener: (Int, FavouritePlaceData) -> Unit,
    private val startDragListener: StartDragListener,
    val rearrangeEnabled: Boolean
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_favourite_ski_opened

    companion object;

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // This only works when the adapter built an OpenedViewHolder for this layout; otherwise
        // the cast throws ClassCastException.
        bindItem(holder as OpenedViewHolder)
    }

    fun bindItem(holder: OpenedViewHolder) {
        // setRearrangeVisible must follow bindState so rearrange mode can hide the arrows and drop
        // the listeners that bindReady just set.
        holder.bindState(favouriteUI.state, editListener, refreshListener)
        holder.setRearrangeVisible(rearrangeEnabled)
        holder.bindDragListener(startDragListener)
    }

    class OpenedViewHolder(
        val binding: ItemFavouriteSkiOpenedBinding,
        private val formatter: SkiFormatter,
        private val textFormatter: TextFormatter
    ) : BaseViewHolder(binding) {

        /**
         * Each of the three snow rows gets its icon and label from its own entry in the data.
         * Depth text and styling are left to SkiFormatter.setTextAndStyle.
         */
        private fun bindSnowInfo(data: SnowInfoData) {
            binding.forecastContainer.run {
                depthTerrainIcon.setImageResource(data.terrain.iconResId)
                depthSlopesIcon.setImageResource(data.slopes.iconResId)
                depthNewIcon.setImageResource(data.new.iconResId)
                depthTerrainText.setText(data.terrain.label)
                depthSlopesText.setText(data.slopes.label)
                depthNewText.setText(data.new.label)
                formatter.setTextAndStyle(depthTerrain, data.terrain.snowDepth)
                formatter.setTextAndStyle(depthSlopes, data.slopes.snowDepth)
                formatter.setTextAndStyle(depthNew, data.new.snowDepth)
            }
        }

        private fun bindReady(place: FavouriteSkiPlace, editListener: (String) -> Unit) {
            binding.run {
                icon.setImageResource(place.iconResId)
                this.place.text = place.placeName
                region.text = place.placeRegion

                edit.run {
                    text = textFormatter.underline(text, 0, text.length)
                    setOnClickListener { edit -> editListener(place.placeId) }
                }
                // shapeIcon and the forecast area launch the ski screen with identical arguments,
                // and clearClickListeners removes both listeners.
                shapeIcon.setOnClickListener {
                    SkiLaunchArgs(place.placeId, place.placeName, place.placeRegion, place.placeCountry, place.skiReportId, false).launch(itemView.context)
                }

                forecastContainer.root.setOnClickListener {
                    SkiLaunchArgs(place.placeId, place.placeName, place.placeRegion, place.placeCountry, place.skiReportId, false).launch(itemView.context)
                }
                bindSnowInfo(place.forecastUI.snowInfoData)
                setGroupVisibility(
                    contentShown = true,
                    loadingShown = false,
                    errorShown = false
                )
            }
        }

        private fun bindError(error: FavouriteError.RegularPlace, refreshListener: (Int, FavouritePlaceData) -> Unit) {
            binding.run {
                icon.setImageResource(error.iconResId)
                place.text = error.placeName
                refreshIcon.setOnClickListener {
                    // adapterPosition is read when the icon is tapped, so a row that moved since
                    // binding still reports where it is now.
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

        /**
         * Example for the error state (false, false, true): the header stays shown because !false
         * && !true is false, sub-content and arrows are hidden, the error group is shown and the
         * progress is hidden. Loading hides the header as well.
         */
        private fun setGroupVisibility(contentShown: Boolean,
                                       loadingShown: Boolean,
                                       errorShown: Boolean) {
            binding.run {
                // The header also stays visible while the error is shown
                headerContentGroup.isInvisible = !contentShown && !errorShown
                subContentGroup.isInvisible = !contentShown
                arrowGroup.isInvisible = !contentShown
                errorGroup.isInvisible = !errorShown
                progress.isInvisible = !loadingShown
            }
        }

        fun setRearrangeVisible(visible: Boolean) {
            if (visible) {
                binding.run {
                    arrowGroup.isInvisible = true
                    rearrangeGroup.isVisible = true
                }
                // This removes the edit, shapeIcon, forecast and refresh listeners so taps cannot
                // edit or open the place while rows are being dragged.
                clearClickListeners()
            } else {
                // Outside rearrange mode, the arrows keep the state bindState gave them and all
                // click listeners stay attached.
                binding.rearrangeGroup.isInvisible = true
            }
        }

        private fun clearClickListeners() {
            binding.run {
                edit.setOnClickListener(null)
                shapeIcon.setOnClickListener(null)
                forecastContainer.root.setOnClickListener(null)
                refreshIcon.setOnClickListener(null)
            }
        }

        fun bindState(state: ResourceState<*>, editListener: (String) -> Unit, refreshListener: (Int, FavouritePlaceData) -> Unit) {
            binding.run {
                forecastContainer.run {
                    // This runs before every state, so the reused forecast layout never shows its
                    // own name, date or heart. isGone also frees their space, unlike the INVISIBLE
                    // used for the groups.
                    name.isGone = true
                    alternativeName.isGone = true
                    date.isGone = true
                    favouriteHeart.isGone = true
                }
            }

            // Ready data must be a FavouriteSkiPlace and an Error's throwable a
            // FavouriteError.RegularPlace, or the cast throws.
            when (state) {
                is ResourceState.Loading -> showLoading()
                is ResourceState.Ready -> bindReady(state.data as FavouriteSkiPlace, editListener)
                is ResourceState.Error -> bindError(
                    state.throwable as FavouriteError.RegularPlace,
                    refreshListener
                )
                // Success leaves the state views as the last binding set them; only the hidden
                // forecast parts above are reapplied.
                ResourceState.Success -> Unit
            }
        }

        fun bindDragListener(startDragListener: StartDragListener) {
            binding.rearrangeIcon.setOnTouchListener { view: View, event: MotionEvent ->
                when (event.action) {
                    // On press of the rearrange icon this holder is passed to the drag listener.
                    // Returning false does not consume the touch.
                    MotionEvent.ACTION_DOWN -> startDragListener.onStartDrag(this)
                }
                false
            }
        }
    }
}
