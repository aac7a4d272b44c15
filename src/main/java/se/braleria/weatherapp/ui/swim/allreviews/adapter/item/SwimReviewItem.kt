/*
 * Shows one water-temperature review as a list row. SwimReviewItem holds the Review and, when
 * bound, hands it to its ViewHolder. The ViewHolder fills in the time, the first reported value
 * and the reporter, and shows either the authority group or the user group.
 */
package se.braleria.weatherapp.ui.swim.allreviews.adapter.item

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSwimReviewBinding
import recycler.ItemTypeRegistry
import recycler.RecyclerItem
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.reviews.SwimReviewer
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import viewholder.BaseViewHolder

/** One reported water temperature in the all-reviews list: time, temperature and who reported it. */
data class SwimReviewItem(private val review: Review) : RecyclerItem {

    override val layoutRes: Int get() = ItemTypeRegistry.viewTypeOf(SwimReviewItem::class.java)

    /**
     * The cast is unchecked, so the adapter must create a SwimReviewItem.ViewHolder for this
     * item's view type, or binding throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = (holder as ViewHolder).bind(review)

    class ViewHolder(
        val binding: ItemSwimReviewBinding,
        private val forecastFormatter: ForecastFormatter,
        private val reviewFormatter: ReviewContract.Formatter,
    ) : BaseViewHolder(binding) {

        fun bind(review: Review) = with(binding) {
            swimReviewHour.text = forecastFormatter.formatTime(review.datetime)
            // Only the first value is shown; when reviewValues is null or empty, the text is set
            // to null.
            swimReviewTemp.text = review.reviewValues?.firstOrNull()?.let { reviewFormatter.swimTemperature(it) }
            val reviewer = review.toSwimReviewer()
            val isAuthority = reviewer is SwimReviewer.WeatherAuthority
            swimReviewGroupWaterAuthority.isVisible = isAuthority
            swimReviewGroupUser.isVisible = !isAuthority
            // Both reporter texts get the same name, and only the visibility of the two groups
            // decides which one the user sees.
            swimReviewReporterWaterAuthority.text = reviewer.name
            swimReviewReporterUser.text = reviewer.name
        }
    }
}
