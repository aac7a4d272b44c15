package ad.contentdisplay

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdContentDisplayBinding
import b3.a_2
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.NativeAdSDK
import com.bumptech.glide.Glide
import d3.q_2
import recycler.AdLoadType
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import t3.g_2
import u3.i_2
import viewholders.BaseViewHolder

data class ItemAdContentDisplay(
    val contentDisplayAdData: ContentDisplayAdData,
    var bindAction: AdLoadType
) : RecyclerItem {
    override fun getLayoutRes(): Int {
        return R.layout.item_ad_content_display
    }

    override fun bind(holder: RecyclerView.ViewHolder) {
        bind(holder as ContentDisplayViewHolder)
    }

    fun bind(holder: ContentDisplayViewHolder) {
        holder.bindData(contentDisplayAdData)
        if (bindAction == AdLoadType.Load) {
            holder.trackImpression(contentDisplayAdData.nativeAdResponse)
            bindAction = AdLoadType.Loaded
        } else if (bindAction == AdLoadType.Hide) {
            holder.stopTracking()
            bindAction = AdLoadType.Idle
        }
    }

    class ContentDisplayViewHolder(override val binding: AdContentDisplayBinding) :
        BaseViewHolder(binding) {
        fun trackImpression(response: NativeAdResponse) {
            NativeAdSDK.registerTracking(response, itemView, AdTrackingListener())
        }


        fun bindData(data: ContentDisplayAdData) {
            Glide.t(itemView.context).t(data.imageUrl)
                .C0(object : g_2 {
                    fun showImage(
                        resource: Drawable,
                        model: Any,
                        target: i_2,
                        dataSource: a_2,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.adContentDisplayImage.setVisibility(View.VISIBLE)
                        binding.adContentDisplayImage.setImageDrawable(resource)
                        return false
                    }


                    override fun d(resource: Any, model: Any, target: i_2, dataSource: a_2, isFirstResource: Boolean): Boolean {
                        return showImage(resource as Drawable, model, target, dataSource, isFirstResource)
                    }


                    override fun e(
                        error: q_2?,
                        model: Any?,
                        target: i_2,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.adContentDisplayImage.setVisibility(View.GONE)
                        return false
                    }
                }).A0(binding.adContentDisplayImage)

            binding.adText.setText(data.adText)
            binding.adHeadline.setText(data.headline)
            if (data.body.isBlank()) {
                binding.adContentDisplayBody.setVisibility(View.GONE)
            } else {
                binding.adContentDisplayBody.setText(data.body)
                binding.adContentDisplayBody.setVisibility(View.VISIBLE)
            }
        }


        fun stopTracking() {
            NativeAdSDK.unRegisterTracking(itemView)
        }
    }

    companion object
}
