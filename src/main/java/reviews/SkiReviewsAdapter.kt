/*
 * Lists reviews with one layout per row: a time line over a values line. The formatter writes each
 * datetime as a day-date followed by a time. ListAdapter diffs each new list, matching rows by
 * place id and datetime and redrawing a row when any other field differs.
 */
package reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.util.forecast.ForecastFormatter

/** A place's ski reviews, newest first as given: when each was made and the conditions it reported. */
class SkiReviewsAdapter(
    private val forecastFormatter: ForecastFormatter,
) : ListAdapter<Review, SkiReviewsAdapter.ViewHolder>(SameReview) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ski_review, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val review = getItem(position)
        // A null datetime sets null text, which empties the line, so a recycled row never keeps an
        // earlier review's time.
        holder.time.text = review.datetime?.let { "${forecastFormatter.getDayDate(it)} ${forecastFormatter.formatTime(it)}" }
        // Null values give an empty line; for example, ["Powder", "Sunny"] shows as "Powder,
        // Sunny".
        holder.values.text = review.reviewValues.orEmpty().joinToString(", ")
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.requireViewById(R.id.ski_review_time)
        val values: TextView = view.requireViewById(R.id.ski_review_values)
    }

    private object SameReview : DiffUtil.ItemCallback<Review>() {
        /**
         * Two reviews of one place with the same datetime are treated as the same row.
         */
        override fun areItemsTheSame(oldItem: Review, newItem: Review) =
            oldItem.placeId == newItem.placeId && oldItem.datetime == newItem.datetime

        override fun areContentsTheSame(oldItem: Review, newItem: Review) = oldItem == newItem
    }
}
