/*
 * Shows one native ad in a recycler list and drives its impression tracking through the bindAction
 * field. Each bind first fills the image and texts through the view holder. If bindAction is Load,
 * it then registers tracking on the item view and moves to Loaded. If it is Hide, it unregisters
 * and moves to Idle. Any other state only refreshes the views.
 */
package ad.contentdisplay

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdContentDisplayBinding
import com.bumptech.glide.load.DataSource
import com.appnexus.opensdk.NativeAdEventListener
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.NativeAdSDK
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import recycler.AdLoadType
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import viewholder.BaseViewHolder

data class ItemAdContentDisplay(
    val contentDisplayAdData: ContentDisplayAdData,
    var bindAction: AdLoadType
) : RecyclerItem {
    override val layoutRes: Int get() {
        return R.layout.item_ad_content_display
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the adapter pairs this item with another holder
        // type, so layoutRes must inflate a view that a ContentDisplayViewHolder was built for.
        bind(holder as ContentDisplayViewHolder)
    }

    fun bind(holder: ContentDisplayViewHolder) {
        holder.bindData(contentDisplayAdData)
        // Moving bindAction on after registering keeps later rebinds of the same item from
        // registering tracking again.
        if (bindAction == AdLoadType.Load) {
            holder.trackImpression(contentDisplayAdData.nativeAdResponse)
            bindAction = AdLoadType.Loaded
        } else if (bindAction == AdLoadType.Hide) {
            holder.stopTracking()
            bindAction = AdLoadType.Idle
        }
    }

    class ContentDisplayViewHolder(val binding: AdContentDisplayBinding) :
        BaseViewHolder(binding) {
        fun trackImpression(response: NativeAdResponse) {
            // The empty object relies on the listener's default methods, so no ad events are
            // handled here.
            NativeAdSDK.registerTracking(response, itemView, object : NativeAdEventListener {})
        }


        fun bindData(data: ContentDisplayAdData) {
            // The listener below shows the image on success and hides it on failure.
            Glide.with(itemView.context).load(data.imageUrl)
                .listener(object : RequestListener<Drawable> {
                    fun showImage(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.image.setVisibility(View.VISIBLE)
                        binding.image.setImageDrawable(resource)
                        // Returning false lets Glide still hand the drawable to the target passed
                        // to into().
                        return false
                    }


                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        return showImage(resource, model, target, dataSource, isFirstResource)
                    }


                    override fun onLoadFailed(
                        error: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // GONE rather than INVISIBLE, so a failed image takes no space in the row.
                        binding.image.setVisibility(View.GONE)
                        return false
                    }
                }).into(binding.image)

            binding.adText.setText(data.adText)
            binding.headline.setText(data.headline)
            // A body that is empty or only whitespace hides the field. VISIBLE is set again in the
            // other branch because a recycled holder may still be GONE from an earlier item.
            if (data.body.isBlank()) {
                binding.body.setVisibility(View.GONE)
            } else {
                binding.body.setText(data.body)
                binding.body.setVisibility(View.VISIBLE)
            }
        }


        fun stopTracking() {
            // Unregisters by view, not by response, so whatever tracking was registered on this
            // item view is stopped.
            NativeAdSDK.unRegisterTracking(itemView)
        }
    }

    companion object
}
