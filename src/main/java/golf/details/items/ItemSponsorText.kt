/*
 * Carries a sponsor heading and body. When bound, it writes each into its own text view of a
 * SponsorTextViewHolder.
 */
package golf.details.items

import recycler.RecyclerItem
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGolfDetailsSponsorTextBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

data class ItemSponsorText(
    private val heading: String,
    private val body: String,
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_golf_details_sponsor_text

    /**
     * The holder must be a SponsorTextViewHolder, or the cast throws ClassCastException. Heading
     * and body are passed in that order to match the bindText parameters.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SponsorTextViewHolder).bindText(heading, body)
    }

    companion object

    class SponsorTextViewHolder(
        val binding: ItemGolfDetailsSponsorTextBinding,
    ) : BaseViewHolder(binding) {

        fun bindText(heading: String, body: String) {
            binding.heading.text = heading
            binding.body.text = body
        }
    }
}
