/*
 * Renders a tappable row that opens all reviews for one swim place and report. The item carries
 * the two ids, and its holder turns a tap into a launch.
 */
package gardator

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimAllReviewsItemBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.swim.allreviews.AllSwimReviewsLaunchArgs
import viewholder.BaseViewHolder

data class ItemSwimAllReviews(
    private val swimPlaceId: String,
    private val swimReportId: String,
) : RecyclerItem {

    @get:LayoutRes
    override val layoutRes: Int get() = R.layout.item_swim_all_reviews

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as SwimAllReviewsViewHolder)
    }

    fun bind(holder: SwimAllReviewsViewHolder) {
        holder.bind(this)
    }

    companion object

    class SwimAllReviewsViewHolder(
        val binding: SwimAllReviewsItemBinding,
    ) : BaseViewHolder(binding) {

        fun bind(model: ItemSwimAllReviews) {
            // The listener is replaced on each bind, so a recycled row opens the ids of the item
            // bound last; both ids go into AllSwimReviewsLaunchArgs, which is launched from the
            // row's context.
            binding.root.setOnClickListener {
                val launchArgs = AllSwimReviewsLaunchArgs(
                    swimPlaceId = model.swimPlaceId,
                    swimReportId = model.swimReportId
                )
                launchArgs.launch(context = itemView.context)
            }
        }
    }
}
