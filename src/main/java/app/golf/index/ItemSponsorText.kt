/*
 * Shows a sponsor heading and body in the golf index list; binding passes both private strings to
 * SponsorTextViewHolder, which writes them into its two text views.
 */
package app.golf.index

import viewholder.BaseViewHolder
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfSponsorTextBinding
import se.braleria.weatherapp.R

data class ItemSponsorText(
    private val heading: String,
    private val body: String
) : AdapterItem {
    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.item_golf_index_sponsor_text

    class SponsorTextViewHolder(val binding: GolfSponsorTextBinding) : BaseViewHolder(binding) {
        fun bindHeadingAndBody(heading: String, body: String) {
            binding.heading.text = heading
            binding.body.text = body
        }
    }

    /**
     * The cast throws ClassCastException unless the holder is a SponsorTextViewHolder.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SponsorTextViewHolder).bindHeadingAndBody(heading, body)
    }

    companion object
}
