/*
 * Defines a list row that shows a sponsor's text and logo and reports two events back through
 * callbacks: the logo being shown and the row being tapped. The list calls bindViewHolder, which
 * casts the holder and passes the sponsorship and both callbacks to bindSponsorship.
 * bindSponsorship fills the text, starts a Glide load of the logo with a SponsorshipImageListener
 * attached, and sets a click listener. onViewLogo is called only when Glide reports the image as
 * ready, so a failed load is never reported as a view.
 */
package weather.hours.items

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import app.ui.binding.SponsorshipBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI

/**
 * Equality also compares the two lambdas, which are function objects.
 */
data class ItemSponsorship(
    private val sponsorshipUI: SponsorshipUI,
    private val onViewLogo: (SponsorshipUI) -> Unit,
    private val onClick: (SponsorshipUI) -> Unit,
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_sponsorship

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the holder is not a SponsorshipViewHolder.
        bind(holder as SponsorshipViewHolder)
    }

    fun bind(holder: SponsorshipViewHolder) {
        holder.bindSponsorship(sponsorshipUI, onViewLogo, onClick)
    }

    class SponsorshipViewHolder(
        val binding: SponsorshipBinding,
    ) : BaseViewHolder(binding) {

        fun bindSponsorship(
            sponsorshipUI: SponsorshipUI,
            onViewLogo: (SponsorshipUI) -> Unit,
            onClick: (SponsorshipUI) -> Unit,
        ) {
            // The root is forced visible on each bind, so a recycled row that was hidden elsewhere
            // shows again.
            binding.root.apply {
                isVisible = true
            }

            binding.text.apply {
                text = sponsorshipUI.sponsorText
            }

            // The logo is loaded from sponsorshipUI.sponsorImageUrl into binding.image, and the
            // listener carries this bind's callback and sponsorship.
            Glide.with(itemView.context)
                .load(sponsorshipUI.sponsorImageUrl)
                .addListener(SponsorshipImageListener(onViewLogo, sponsorshipUI))
                .into(binding.image)

            // Setting the listener on every bind replaces the previous one, so a recycled row
            // reports the sponsorship it currently shows.
            binding.root.setOnClickListener {
                invokeClickListener(onClick, sponsorshipUI, it)
            }
        }

        /**
         * Passes the sponsorship to onClick; the clicked view is received but not used in the
         * call.
         */
        private fun invokeClickListener(
            onClick: (SponsorshipUI) -> Unit,
            sponsorshipUI: SponsorshipUI,
            view: View,
        ) {
            onClick.invoke(sponsorshipUI)
        }

        // Reports the sponsor logo as viewed once the image has been loaded
        class SponsorshipImageListener(
            private val onViewLogo: (SponsorshipUI) -> Unit,
            private val sponsorshipUI: SponsorshipUI,
        ) : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                onViewLogo.invoke(sponsorshipUI)
                // Returning false lets Glide go on to place the drawable into the target itself.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false leaves failure handling to Glide; onViewLogo is not called.
                return false
            }
        }
    }
}
