/*
 * Builds the swim water report row: the latest reported water temperature, who reported it and
 * when, and a report button with an optional reminder. bindItem first fills the temperature and
 * reporter text from the model's toDisplay review, or placeholders when there is none. It then
 * sets up the report section from the flags in SwimReviewUI. Formatting goes to the injected
 * formatters and strings come from ResourcesProvider. The reminder's close action is the listener
 * passed in with the item.
 */
package gardator

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.swim.SwimReviewUI
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import app.ui.binding.ItemSwimWaterBinding
import recycler.RecyclerItem
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.ui.swim.SwimFormatter
import se.braleria.weatherapp.ui.swim.review.SwimReviewLaunchArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemSwimWater(
    private val swimReviewUI: SwimReviewUI,
    private val onReminderCloseListener: (String, String?) -> Unit,
    private val apiAndCacheReviews: List<Any>
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_swim_water

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        bind(viewHolder as SwimWaterViewHolder)
    }

    fun bind(holder: SwimWaterViewHolder) {
        // Passes the whole item, not just the UI model, because the holder also needs the reminder
        // close listener.
        holder.bindItem(this)
    }

    class SwimWaterViewHolder(
        val binding: ItemSwimWaterBinding,
        private val resourcesProvider: ResourcesProvider,
        private val textFormatter: TextFormatter2,
        private val reviewFormatter: ReviewContract.Formatter,
        private val swimFormatter: SwimFormatter
    ) : BaseViewHolder(binding) {

        fun bindItem(item: ItemSwimWater) {

            // A null toDisplay means no review is available, and both texts are reset to
            // placeholder strings instead of keeping a reused row's old values.
            when (val toDisplay = item.swimReviewUI.toDisplay) {
                null -> showNoReport()
                else -> showReview(toDisplay)
            }

            bindReportSection(
                swimReviewUI = item.swimReviewUI,
                onReminderCloseListener = item.onReminderCloseListener
            )
        }

        private fun showNoReport() {
            binding.itemSwimWaterReportUser.text =
                resourcesProvider.getString(R.string.swim_no_report)
            binding.itemSwimWaterTemp.text = resourcesProvider.getString(R.string.no_data_temperature)
        }

        private fun showReview(review: Review) {

            // The placeholder is set first and stays only when reviewValues is null or empty,
            // since only the first value is formatted and shown.
            binding.itemSwimWaterTemp.text = resourcesProvider.getString(R.string.no_data_temperature)
            review.reviewValues?.let { values ->
                values.firstOrNull()?.let { latestValue ->
                    val formattedTemp =
                        reviewFormatter.swimTemperature(latestValue)
                    binding.itemSwimWaterTemp.text = formattedTemp
                }
            }

            showReportedBy(review = review, date = review.datetime)
        }

        private fun showReportedBy(review: Review, date: String?) {
            val dateString =
                resourcesProvider.getString(R.string.swim_reported)
            val by = resourcesProvider.getString(R.string.swim_by)

            // An empty formatted date drops the date part, so the prefix becomes the reported text
            // and the by text separated by one space.
            val date2 = swimFormatter.getSwimWaterDateText(dateTime = date)

            val swimReviewer = review.toSwimReviewer()

            val dateByString = if (date2.isNotEmpty()) {
                "$dateString $date2 $by"
            } else {
                "$dateString $by"
            }
            val reportString = "$dateByString ${swimReviewer.name}"
            // Only the reviewer part is bolded, because the range starts at dateByString's length.
            // For a 20-character prefix and a 5-character name, reportString has 26 characters and
            // makeBold receives 20 and 26, which covers the separating space and the name.
            val finalString = if (swimReviewer.isBold) {
                textFormatter.makeBold(reportString, dateByString.length, reportString.length)
            } else {
                reportString
            }
            binding.itemSwimWaterReportUser.text = finalString
        }

        private fun bindReportSection(
            swimReviewUI: SwimReviewUI,
            onReminderCloseListener: (String, String?) -> Unit
        ) {
            // When reporting is turned off, both the report button and the reminder group are
            // hidden.
            if (swimReviewUI.isReportingEnabled) {
                binding.itemSwimWaterButtonReport.visibility = View.VISIBLE
                // The click builds launch args from the model captured at this bind, so the review
                // screen gets the options, latest value and place id from the row's last bind.
                binding.itemSwimWaterButtonReport.setOnClickListener {
                    val args = SwimReviewLaunchArgs(
                        reviewOptions = swimReviewUI.options,
                        latestReview = swimReviewUI.latestValue,
                        placeId = swimReviewUI.placeId
                    )
                    args.launch(itemView.context)
                }
                // While adding is not allowed, the button stays visible but disabled, the reminder
                // is hidden, and the message shows the formatted minutes until reporting is
                // enabled.
                if (!swimReviewUI.canAdd) {
                    binding.itemSwimWaterButtonReport.isEnabled = false
                    binding.itemSwimWaterReminderGroup.visibility = View.GONE
                    binding.itemSwimWaterReportCommentMessage.text =
                        reviewFormatter.formatMinutesToEnable(swimReviewUI.minutesToEnable)
                    binding.itemSwimWaterReportCommentMessage.visibility = View.VISIBLE
                } else {
                    binding.itemSwimWaterButtonReport.isEnabled = true
                    binding.itemSwimWaterReportCommentMessage.visibility = View.GONE
                    // The reminder appears only when adding is allowed and shouldShowReminder is
                    // set. Closing it passes the place id and the shown review's datetime, which
                    // is null when no review is displayed.
                    if (swimReviewUI.shouldShowReminder) {
                        binding.itemSwimWaterReminderClose.setOnClickListener {
                            val spotIdString = swimReviewUI.placeId
                            val reviewDate = swimReviewUI.toDisplay?.datetime
                            onReminderCloseListener(spotIdString, reviewDate)
                        }
                        binding.itemSwimWaterReminderGroup.visibility = View.VISIBLE
                    } else {
                        binding.itemSwimWaterReminderGroup.visibility = View.GONE
                    }
                }
            } else {
                binding.itemSwimWaterButtonReport.visibility = View.GONE
                binding.itemSwimWaterReminderGroup.visibility = View.GONE
            }
        }
    }
}
