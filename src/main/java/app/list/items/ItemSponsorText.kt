/*
 * Sponsor text item with view type 7. It puts a heading and a body into two text views of its
 * holder.
 */
package app.list.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimIndexSponsorTextBinding
import viewholder.BaseViewHolder

data class ItemSponsorText(
    val heading: String,
    val body: String
) : ListItem {

    override val viewType: Int = 7

    /**
     * The cast assumes the adapter made a SponsorTextViewHolder for view type 7.
     */
    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as SponsorTextViewHolder).bindText(heading, body)
    }

    class SponsorTextViewHolder(val binding: SwimIndexSponsorTextBinding): BaseViewHolder(binding) {

        fun bindText(heading: String,
                     body: String) {

            binding.heading.text = heading
            binding.body.text = body
        }
    }
}
