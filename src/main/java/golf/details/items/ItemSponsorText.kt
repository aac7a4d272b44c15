package golf.details.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGolfDetailsSponsorTextBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

data class ItemSponsorText(
    private val heading: String,
    private val body: String,
) : RecyclerItem {

    override fun getLayoutResId() = R.layout.item_golf_details_sponsor_text

    override fun bind(holder: RecyclerView.ViewHolder) {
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
