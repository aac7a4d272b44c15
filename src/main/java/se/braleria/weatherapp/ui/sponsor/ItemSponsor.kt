/*
 * Wraps one sponsor and its click callback as a recycler row, and binds them into a view holder.
 * The view holder shows the title, loads the image with Glide and sends root clicks to the
 * callback. It also exposes its root view and a key built from the bound sponsor for impression
 * tracking.
 */
package se.braleria.weatherapp.ui.sponsor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.ItemSponsorBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import impression.TrackableItem
import viewholder.BaseViewHolder

data class ItemSponsor(
    val sponsorUI: SponsorUI,
    val onClick: (SponsorUI) -> Unit
) : RecyclerItem {

    /**
     * The layout id also serves as the view type, which SponsorItemTypeFactory matches to create
     * the holder.
     */
    override val layoutRes: Int get() {
        return R.layout.item_sponsor
    }

    /**
     * The cast only succeeds for holders built for item_sponsor; any other holder throws
     * ClassCastException.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as ViewHolder).bind(
            sponsorUI = sponsorUI, onClick = onClick
        )
    }

    class ViewHolder(
        val binding: ItemSponsorBinding
    ) : BaseViewHolder(binding), TrackableItem {

        var sponsorUI: SponsorUI? = null
            private set

        private fun invokeOnClick(onClick: (SponsorUI) -> Unit, sponsorUI: SponsorUI) {
            onClick(sponsorUI)
        }

        fun bind(
            sponsorUI: SponsorUI,
            onClick: (SponsorUI) -> Unit
        ) {
            // This is stored so that trackingKey reflects the most recent bind.
            this.sponsorUI = sponsorUI
            binding.sponsorLabel.text = sponsorUI.title
            Glide.with(itemView.context)
                .load(sponsorUI.imageUrl).into(binding.sponsorIcon)
            // Each bind replaces the listener, so a recycled holder reports the sponsor it
            // currently shows.
            binding.root.setOnClickListener {
                invokeOnClick(
                    onClick = onClick, sponsorUI = sponsorUI
                )
            }
        }

        override fun trackedView(): View {
            return binding.root
        }

        override fun trackingKey(): String {
            // The fallback string is returned before the first bind.
            return sponsorUI?.hashCode()?.toString() ?: "no-sponsor-id"
        }

    }

    companion object
}
