/*
 * Shows a calendar sponsor's day, date and images as a recycler row and reports the row's first
 * sighting. trackItemView moves viewState from Idle to TrackView and asks the host to track the
 * position. The next bindHolder then calls notifyViewed and moves the state to ViewTracked, so
 * each item instance reports a view once. The holder clears its images and date row before each
 * bind, so a recycled view shows no stale content.
 */
package items

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.CalendarSponsorDaysBinding
import logging.AppLogger
import recycler.RecyclerItem
import tracking.TrackingState as ViewState
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import tracking.ViewTracker
import viewholder.BaseViewHolder

data class ItemCalendarSponsorDays(
    private val calendarSponsor: CalendarSponsor,
    private val onClick: (CalendarSponsor) -> Unit,
    private val onView: (CalendarSponsor) -> Unit,
    private val onShouldTrackItemView: (Int) -> Unit
) : RecyclerItem, ViewTracker {

    /**
     * The state only moves forward, from Idle to TrackView to ViewTracked. It lives on the item,
     * not the holder, so recycling a holder does not reset it.
     */
    private var viewState = ViewState.Idle

    /**
     * Only the first call does anything; scrolling back to the position does not request tracking
     * again.
     */
    override fun trackItemView(position: Int) {
        if (viewState == ViewState.Idle) {
            viewState = ViewState.TrackView
            onShouldTrackItemView.invoke(position)
        }
    }

    override val layoutRes: Int get() = R.layout.item_calendar_sponsor_days

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as CalendarSponsorDaysViewHolder)
    }

    fun bindHolder(holder: CalendarSponsorDaysViewHolder) {
        holder.bind(calendarSponsor, onClick)

        // The view is reported during a bind after trackItemView, so the pixel loads into the
        // holder that currently shows this item.
        if (viewState == ViewState.TrackView) {
            holder.notifyViewed(calendarSponsor, onView)
            viewState = ViewState.ViewTracked
        }
    }

    companion object

    class CalendarSponsorDaysViewHolder(
        val binding: CalendarSponsorDaysBinding,
        private val calendarSponsorUseCase: CalendarSponsorUseCase
    ) : BaseViewHolder(binding) {

        fun bind(calendarSponsor: CalendarSponsor, onClick: (CalendarSponsor) -> Unit) {
            // Glide only loads images whose URL is present, so without this clearing a missing URL
            // would leave the previous item's image in the recycled view.
            binding.image1.setImageDrawable(null)
            binding.image2.setImageDrawable(null)
            binding.image3.setImageDrawable(null)
            binding.dateLayout.visibility = View.INVISIBLE

            calendarSponsor.timeImage?.secure_url?.let {
                Glide.with(itemView.context).load(it).into(binding.image1)
            }
            calendarSponsor.iconImage?.secure_url?.let {
                Glide.with(itemView.context).load(it).into(binding.image2)
            }
            calendarSponsor.tempImage?.secure_url?.let {
                Glide.with(itemView.context).load(it).into(binding.image3)
            }
            // An unparsable color string makes Color.parseColor throw IllegalArgumentException.
            // The error is logged and the background is left as it was.
            calendarSponsor.backgroundColor?.let { color ->
                runCatching {
                    binding.root.setBackgroundColor(Color.parseColor(color))
                }.onFailure {
                    AppLogger.tag("ItemCalendarSponsorDays").error(it)
                }
            }
            // A null result keeps the date row invisible. Otherwise the pair is split into day
            // name and date, and the row is shown.
            calendarSponsorUseCase.dayDisplayDates(calendarSponsor)?.let { (dayName, date) ->
                binding.dayName.text = dayName
                binding.date.text = date
                binding.dateLayout.visibility = View.VISIBLE
            }
            applyTextColor(calendarSponsor.textColor)
            binding.root.setOnClickListener { onClick.invoke(calendarSponsor) }
        }

        /**
         * A null or unparsable text color is skipped without logging, and the current text colors
         * stay.
         */
        private fun applyTextColor(textColor: String?) {
            if (textColor == null) return
            val color = try {
                Color.parseColor(textColor)
            } catch (exception: Exception) {
                return
            }
            binding.dayName.setTextColor(color)
            binding.date.setTextColor(color)
        }

        /**
         * The tracking pixel is loaded only when a URL is present, but onView is called in every
         * case.
         */
        fun notifyViewed(calendarSponsor: CalendarSponsor, onView: (CalendarSponsor) -> Unit) {
            calendarSponsor.brandmetricsUrl?.let {
                binding.brandmetricsPixel.loadTrackingPixel(it)
            }
            onView.invoke(calendarSponsor)
        }
    }
}
