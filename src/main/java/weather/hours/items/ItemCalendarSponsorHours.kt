/*
 * Shows a calendar sponsor as an item in the hourly list. The view holder loads up to three
 * sponsor images with Glide, applies the sponsor's colours and hour label, and forwards clicks.
 * View tracking uses a small state machine: trackItemView moves the item from Idle to TrackView
 * and asks for tracking, and the next bind fires the pixel and onView and then marks the item
 * ViewTracked. This makes a view count at most once for each item instance.
 */
package weather.hours.items

import android.graphics.Color
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import recycler.RecyclerItem
import tracking.TrackingState
import tracking.ViewTracker
import viewholder.BaseViewHolder
import app.ui.binding.CalendarSponsorHoursBinding
import com.bumptech.glide.Glide
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase

data class ItemCalendarSponsorHours(
    private val calendarSponsor: CalendarSponsor,
    private val onClick: (CalendarSponsor) -> Unit,
    private val onView: (CalendarSponsor) -> Unit,
    private val onShouldTrackItemView: (Int) -> Unit,

    ) : RecyclerItem, ViewTracker {

    companion object

    class CalendarSponsorHoursViewHolder(
        val binding: CalendarSponsorHoursBinding,
        private val calendarSponsorUseCase: CalendarSponsorUseCase,
    ) : BaseViewHolder(binding) {

        fun bindSponsor(calendarSponsor: CalendarSponsor, onClick: (CalendarSponsor) -> Unit) {
            // Images are cleared first because holders are recycled, so a sponsor without one of
            // the images does not show the previous sponsor's image.
            binding.image1.setImageDrawable(null)
            binding.image2.setImageDrawable(null)
            binding.image3.setImageDrawable(null)
            // The hour stays hidden unless the use case returns a label; INVISIBLE keeps the space
            // in the layout.
            binding.hourHour.visibility = View.INVISIBLE

            calendarSponsor.timeImage?.secure_url?.let {
                Glide.with(itemView.context).load(it).into(binding.image1)
            }

            calendarSponsor.iconImage?.secure_url?.let {
                Glide.with(itemView.context).load(it).into(binding.image2)
            }

            calendarSponsor.tempImage?.secure_url?.let {
                Glide.with(itemView.context).load(it).into(binding.image3)
            }

            calendarSponsor.backgroundColor?.let {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which would fail the whole bind.
                binding.root.setBackgroundColor(Color.parseColor(it))
            }

            val hour = calendarSponsorUseCase.hourDisplayDate(calendarSponsor)
            hour?.let {
                binding.hourHour.text = it
                binding.hourHour.visibility = View.VISIBLE
            }

            calendarSponsor.textColor?.let {
                binding.hourHour.setTextColor(Color.parseColor(it))
            }

            binding.root.setOnClickListener { itemViewClick ->
                onClick.invoke(calendarSponsor)
            }
        }

        fun trackView(calendarSponsor: CalendarSponsor, onView: (CalendarSponsor) -> Unit) {
            // The pixel loads only when a URL is present, but onView is invoked either way.
            calendarSponsor.brandmetricsUrl?.let { binding.brandmetricsPixel.loadTrackingPixel(it) }
            onView.invoke(calendarSponsor)
        }
    }
    /**
     * This is declared in the body rather than in the constructor, so it is not part of the data
     * class equals or copy; each instance keeps its own state.
     */
    private var trackingState: TrackingState = TrackingState.Idle

    override fun trackItemView(position: Int) {
        // Only the first call while Idle requests tracking; later calls for the same instance do
        // nothing.
        if (trackingState == TrackingState.Idle) {
            trackingState = TrackingState.TrackView
            onShouldTrackItemView.invoke(position)
        }
    }

    @get:LayoutRes
    override val layoutRes: Int get() = R.layout.item_calendar_sponsor_hours

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the adapter passes a holder of another type.
        bind(holder as CalendarSponsorHoursViewHolder)
    }

    fun bind(holder: CalendarSponsorHoursViewHolder) {
        holder.bindSponsor(calendarSponsor, onClick)
        // Tracking runs on the bind that follows a trackItemView request, and ViewTracked stops
        // later rebinds from firing it again.
        if (trackingState == TrackingState.TrackView) {
            holder.trackView(calendarSponsor, onView)
            trackingState = TrackingState.ViewTracked
        }
    }

}
