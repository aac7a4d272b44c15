/*
 * Presents an ad as a recycler list item. The ItemAd value holds the ad data, the event flow and a
 * load state, and render uses that state to load, keep, hide or reset the ad in a ViewHolder. The
 * ViewHolder starts a banner load in bind and listens to the banner's callbacks. After each step
 * it replaces its AdImpression copy with a marked one and posts it on the event flow. A successful
 * load picks a layout and reveals the banner, while a failed load hides it.
 */
package ad.recycler

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.util2.isResponsiveCreative
import app.util2.isWideBannerCreative
import events.AdEventFlow
import app.adplacement.AdPlacement
import app.ui.binding.AdItemBinding
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import impression.TrackableItem
import recycler.AdLoadType
import recycler.RecyclerItem
import logging.AppLogger
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import viewholder.BaseViewHolder

data class ItemAd(
    val adData: AdData,
    private val adEvent: AdEventFlow<Any>,
    var bindAction: AdLoadType
) : RecyclerItem {

    /**
     * Top, center and bottom forecast placements get their own layouts, and any other inventory
     * code falls back to the generic ad layout.
     */
    override val layoutRes: Int
        get() = when (adData.inventoryCode) {
            AdPlacement.ForecastTop.value -> R.layout.item_ad_top
            AdPlacement.ForecastCenter.value -> R.layout.item_ad_center
            AdPlacement.ForecastBottom.value -> R.layout.item_ad_bottom
            else -> R.layout.item_ad
        }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException unless the adapter created this item's ViewHolder
        // type for its layoutRes.
        val viewHolder = holder as ViewHolder
        render(viewHolder)
    }

    val adImpressionData: AdImpression
        get() = adData.adImpressionData

    /**
     * An absent creative id becomes an empty string.
     */
    val creativeId: String
        get() = adData.adImpressionData.adCreativeId.orEmpty()

    fun render(adViewHolder: ViewHolder) {
        // Load starts a request and moves to Loaded, so later binds with Loaded leave the holder
        // untouched. Hide collapses the views and destroys the banner. Idle destroys the banner
        // and shows the placeholder again.
        when (bindAction) {
            AdLoadType.Load -> {
                adViewHolder.bind(adData, adEvent)
                bindAction = AdLoadType.Loaded
            }
            AdLoadType.Loaded -> {}
            AdLoadType.Hide -> {
                adViewHolder.hideAdContent()
                adViewHolder.destroyAdView()
            }
            AdLoadType.Idle -> {
                adViewHolder.destroyAdView()
                adViewHolder.showPlaceholder()
            }
        }
    }

    val isIdle: Boolean
        get() = bindAction == AdLoadType.Idle

    /**
     * One holder owns one banner view and is its ad listener, so it keeps the impression state of
     * the ad last bound and turns each callback into an event.
     */
    class ViewHolder(
        val binding: AdItemBinding,
        private val resourcesProvider: ResourcesProvider,
        private val timeProvider: TimeProvider2,
        private val errorReporter: ErrorReporter2
    ) : BaseViewHolder(binding), AdListener, TrackableItem {

        /**
         * Empty until bind builds it from the placement name and request time.
         */
        private var trackingId = ""

        override fun trackingKey() = trackingId

        /**
         * Both are set only in bind, so a banner callback or onAdViewed reaching the holder before
         * that throws UninitializedPropertyAccessException.
         */
        private lateinit var adEvent: AdEventFlow<Any>
        private lateinit var impressionData: AdImpression

        init {
            // Registered once, so every load of this banner reports to this holder.
            binding.adBanner.setAdListener(this)
        }

        fun bind(adData: AdData, eventFlow: AdEventFlow<Any>) {
            adEvent = eventFlow
            impressionData = adData.adImpressionData
            // markLoading returns a new AdImpression, which replaces the field so later marks
            // build on it.
            impressionData = impressionData.markLoading(timeProvider.timestamp())
            adEvent.post(AdEvent.LoadingStarted(impressionData))
            // Read after the mark, so placement "top" with request time 1000 ms gives "top-1000",
            // and a null request time gives "top-null".
            trackingId = "${impressionData.placementName}-${impressionData.adRequestedTimestamp?.toEpochMilli()}"

            AppLogger.tag("ItemAd").debug("onAdStartedLoading..")

            binding.apply {
                // manually handle ClickEvents
                cogwheelIcon.setOnClickListener {
                    // The listeners read the field when clicked, so they post the latest
                    // impression state rather than the state at bind.
                    adEvent.post(AdEvent.SettingsClicked(impressionData.adCreativeId))
                }
                closeIcon.setOnClickListener {
                    adEvent.post(AdEvent.CloseAdClicked(impressionData))
                }

                // The size is set before loadAd so the request uses this item's ad type.
                adBanner.setAdSize(adData.adType)

                // load ad data
                adBanner.loadAd(adData)

                // show placeholder until loaded
                showPlaceholder()
            }
        }

        /**
         * INVISIBLE keeps the banner's space in layout while the placeholder shows.
         */
        fun showPlaceholder() {
            binding.apply {
                adBanner.visibility = View.INVISIBLE
                settingsLayout.visibility = View.INVISIBLE
                adBottomMargin.visibility = View.INVISIBLE
                placeholder.visibility = View.VISIBLE
            }
        }

        /**
         * Unlike showPlaceholder, GONE removes all four views from layout and collapses the item.
         */
        fun hideAdContent() {
            binding.apply {
                adBanner.visibility = View.GONE
                settingsLayout.visibility = View.GONE
                adBottomMargin.visibility = View.GONE
                placeholder.visibility = View.GONE
            }
        }

        fun destroyAdView() {
            binding.adBanner.destroy()
        }

        override fun onAdImpression(adView: AdView?) {
            AppLogger.tag("ItemAd").debug("onAdImpression")
            // Each callback marks a copy with the current time and posts it, so listeners of the
            // flow see the new status.
            impressionData = impressionData.markFirstSeen(timeProvider.timestamp())
            adEvent.post(AdEvent.UpdateAdImpressionData(impressionData))
        }

        /**
         * This is not an ad listener override, so the viewed status is set only when code outside
         * this class calls it.
         */
        fun onAdViewed() {
            AppLogger.tag("ItemAd").debug("onAdViewed")
            impressionData = impressionData.markViewed(timeProvider.timestamp())
            adEvent.post(AdEvent.UpdateAdImpressionData(impressionData))
        }

        override fun onAdExpanded(adView: AdView?) {
            AppLogger.tag("ItemAd").debug("onAdExpanded")
        }

        override fun onAdCollapsed(adView: AdView?) {
            AppLogger.tag("ItemAd").debug("onAdCollapsed")
        }

        override fun onAdRequestFailed(adView: AdView?, adResult: ResultCode?) {
            AppLogger.tag("ItemAd").debug("onAdRequestFailed code: ${adResult?.code} ${adResult?.message}")
            // The views leave layout first, and then the failure is recorded with the adapter
            // position (-1 when unbound) and a result code that may be null.
            hideAdViews()

            impressionData = impressionData.markFailed(
                timestamp = timeProvider.timestamp(),
                position = bindingAdapterPosition,
                errorCode = adResult?.code
            )
            adEvent.post(AdEvent.LoadingFinished(impressionData))
        }

        override fun onAdLoaded(adView: AdView?) {
            AppLogger.tag("ItemAd").debug("onAdLoaded")

            val now = timeProvider.timestamp()
            // The layout is applied before the mark so the chosen AdLayout, or null for a null
            // view, goes into the rendered impression.
            val adLayout = applyAdViewLayout(adView)

            impressionData = impressionData.markRendered(
                timestamp = now,
                position = bindingAdapterPosition,
                adFormat = adLayout,
                view = adView
            )
            adEvent.post(AdEvent.LoadingFinished(impressionData))
        }

        override fun onAdClicked(adView: AdView?) {
            AppLogger.tag("ItemAd").debug("onAdClicked")
        }

        override fun onAdClicked(adView: AdView?, clickUrl: String?) {
            AppLogger.tag("ItemAd").debug("onAdClicked")
        }

        override fun onLazyAdLoaded(adView: AdView?) {
            AppLogger.tag("ItemAd").debug("onLazyAdLoaded")
        }

        override fun onAdLoaded(response: NativeAdResponse?) {
            AppLogger.tag("ItemAd").debug("onNativeAdLoaded")
        }

        /**
         * Responsive creatives stretch to full width, wide banners are hidden, and all others get
         * the fixed ad width. An exception in a layout step is reported, and the result falls back
         * to Collapsable.
         */
        private fun applyAdViewLayout(adView: AdView?): AdLayout? {
            if (adView == null) {
                errorReporter.report(Exception("AdView is null, cannot adjust ad view"))
                AppLogger.tag("ItemAd").warn("AdView is null, cannot adjust ad view")
                hideAdViews()
                return null
            }

            return if (adView.isResponsiveCreative) {
                // If the banner's first child or that child's first child is missing or of another
                // type, first() or the cast throws and the error is reported with the creative id.
                runCatching { applyResponsiveLayout() }.fold(
                    onSuccess = {
                        AdLayout.Responsive
                    },
                    onFailure = { error ->
                        errorReporter.report(
                            ResponsiveFormatException(impressionData.adCreativeId, error)
                        )
                        AdLayout.Collapsable
                    }
                )
            } else if (adView.isWideBannerCreative) {
                // Wide banners are removed from layout here, and the result is Collapsable.
                hideAdViews()
                AdLayout.Collapsable
            } else {
                runCatching { applyRegularLayout() }.fold(
                    onSuccess = {
                        AdLayout.Regular
                    },
                    onFailure = {
                        errorReporter.report(it)
                        AdLayout.Collapsable
                    }
                )
            }
        }

        // The close icon padding is converted from dp like the other paddings
        private fun applyPadding(cogwheelPaddingDp: Int, closeIconPadding: Int) {
            // Top, bottom and the inner side of each icon use 6 dp, so only the cogwheel's end and
            // the close icon's start vary by layout.
            val iconPaddingNormal = resourcesProvider.dpToPx(6)
            val cogwheelPadding = resourcesProvider.dpToPx(cogwheelPaddingDp)

            binding.cogwheelIcon.apply {
                setPadding(
                    iconPaddingNormal,
                    iconPaddingNormal,
                    cogwheelPadding,
                    iconPaddingNormal
                )
            }
            binding.closeIcon.apply {
                setPadding(
                    resourcesProvider.dpToPx(closeIconPadding),
                    iconPaddingNormal,
                    iconPaddingNormal,
                    iconPaddingNormal
                )
            }
        }

        private fun applyRegularLayout() {
            binding.adBanner.layoutParams.width =
                resourcesProvider.getDimension(R.dimen.ad_width).toInt()
            // The regular layout uses 6 dp on every icon side.
            applyPadding(cogwheelPaddingDp = 6, closeIconPadding = 6)
            showAdViews(adMargin = true)
        }

        private fun applyResponsiveLayout() {
            val baseView = binding.adBanner.children.first() as BannerAdView
            val view = baseView.children.first() as WebView

            // The holder's banner, the inner banner and its WebView all match parent so the
            // creative fills the row width. requestLayout applies the changed params.
            binding.adBanner.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            baseView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.requestLayout()

            // Responsive creatives get 16 dp after the cogwheel and 26 dp before the close icon.
            applyPadding(cogwheelPaddingDp = 16, closeIconPadding = 26)
            showAdViews(adMargin = true)
        }

        private fun hideAdViews() {
            binding.apply {
                adBottomMargin.visibility = View.GONE
                settingsLayout.visibility = View.GONE
                placeholder.visibility = View.GONE
                adBanner.visibility = View.GONE
            }
        }

        private fun showAdViews(adMargin: Boolean) {
            binding.apply {
                placeholder.visibility = View.GONE
                settingsLayout.visibility = View.VISIBLE
                // Both layout paths pass true, so after a successful load the bottom margin shows.
                adBottomMargin.visibility = if (adMargin) View.VISIBLE else View.GONE
                adBanner.visibility = View.VISIBLE

                // Show the close icon two seconds after the ad is shown
                closeIcon.visibility = View.GONE
                // This runs on the main thread 2000 ms later. Each call hides the icon again and
                // posts a new delay.
                binding.root.postDelayed({
                    closeIcon.visibility = View.VISIBLE
                }, 2000)
            }
        }

        override fun trackedView(): View {
            return binding.root
        }

        /**
         * Returns true if ad is in a visible state and false otherwise
         */
        override fun isTracking(): Boolean {
            // Before the first bind the status is unset, so the item is not tracked.
            if (!::impressionData.isInitialized) return false
            // Only rendered, first-seen and viewed ads count as visible. The when has no else, so
            // a new status type must be added here.
            return when (impressionData.adStatus) {
                is AdImpression.AdStatus.None -> false
                is AdImpression.AdStatus.Loading -> false
                is AdImpression.AdStatus.Failed -> false
                is AdImpression.AdStatus.Viewed -> true
                is AdImpression.AdStatus.FirstSeen -> true
                is AdImpression.AdStatus.Rendered -> true
            }
        }
    }

    /**
     * The same three properties are compared, so an item moved from Load to Loaded no longer
     * equals its old copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemAd) return false
        if (adData != other.adData) return false
        if (adEvent != other.adEvent) return false
        if (bindAction != other.bindAction) return false
        return true
    }

    override fun hashCode(): Int {
        var result = adData.hashCode()
        // A 31-multiplier hash over the same three properties keeps it consistent with equals.
        result = 31 * result + adEvent.hashCode()
        result = 31 * result + bindAction.hashCode()
        return result
    }

    /**
     * A null creative id prints as "null" in the message.
     */
    private class ResponsiveFormatException(creativeId: String?, cause: Throwable) :
        RuntimeException("Responsive ad format error for creative id: $creativeId", cause)
}
