/*
 * Renders one full-screen ad slot in a recycler list and reports how its loading goes. On each
 * bind the item uses bindAction to decide whether to start a load, to collapse and cancel the ad,
 * or to do nothing. A first load switches it to Loaded, so later rebinds leave the ad alone. The
 * view holder is its banner's listener, and each ad callback stamps the shared AdImpression with
 * the current time and emits an AdEvent on the flow handed over in bindAd. Once the ad loads, its
 * creative type picks the layout: hidden, square-sized with scroll pinning, or sized to the web
 * creative.
 */
package ui.ads.fullscreen

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.core.view.children
import events.AdEventFlow
import app.util2.adBannerHeight
import app.util2.isFullScreenCreative
import app.util2.isSquareCreative
import app.util2.isWideBannerCreative
import ad.recycler.AdData
import ad.recycler.AdEvent
import ad.recycler.AdLayout
import app.ui.binding.AdFullscreenBinding
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import se.braleria.weatherapp.util.error.ErrorReporter
import impression.TrackableItem
import logging.AppLogger
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeProvider
import viewholder.BaseViewHolder
import recycler.AdLoadType

internal data class FullscreenAdItems(
    private val adData: AdData,
    private val adEvent: AdEventFlow<Any>,
    var bindAction: AdLoadType,
) : RecyclerViewItem<FullscreenAdItems.FullscreenAdViewHolder> {

    override val layoutRes: Int get() = R.layout.item_ad_fullscreen

    /**
     * Load starts the request once and flips to Loaded, so rebinding the same item while scrolling
     * does not request again. Hide shrinks the slot to zero height and cancels the banner's work.
     * Loaded and any other state leave the holder untouched.
     */
    override fun bind(holder: FullscreenAdViewHolder) {
        when (bindAction) {
            AdLoadType.Load -> {
                holder.bindAd(adData, adEvent)
                bindAction = AdLoadType.Loaded
            }

            AdLoadType.Hide -> {
                holder.collapse()
                holder.destroyAd()
            }

            else -> return
        }
    }

    override fun toString() =
        "ItemAdFullscreen(adData=$adData, adEvent=$adEvent, bindAction=$bindAction)"

    class FullscreenAdViewHolder(
        val binding: AdFullscreenBinding,
        private val width: Int,
        private val resourcesProvider: ResourcesProvider,
        private val timeProvider: TimeProvider,
        private val errorReporter: ErrorReporter,
    ) : BaseViewHolder(binding), AdListener, TrackableItem {

        /**
         * Both are set only in bindAd; a listener callback or a settings click before that throws
         * because they are still uninitialized.
         */
        private lateinit var adEvent: AdEventFlow<Any>
        private lateinit var adImpressionData: AdImpression

        // key under which this item is tracked
        private var impressionKey: String = ""

        // scroll listener added by the last square layout
        private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

        /**
         * The holder listens to its own banner from construction, so callbacks for any ad loaded
         * into it arrive here.
         */
        init {
            binding.adBanner.adListener = this
        }

        /**
         * Converts a dp count to pixels with the display density, e.g. 250 dp at density 2.0 gives
         * 500 px.
         */
        private fun Int.dpToPx(): Float =
            this * binding.root.resources.displayMetrics.density

        private val settingsClicked: View.OnClickListener =
            View.OnClickListener {
                // Sends the creative id of the current impression with the click event.
                adEvent.emit(AdEvent.SettingsClicked(adImpressionData.adCreativeId))
            }

        private fun hideAd() {
            binding.root.visibility = View.GONE
        }

        /**
         * Used for square creatives: the slot is made as tall as the list width minus the header
         * height, and the banner, its first child view and that view's web view fill it; if either
         * child is absent, only the slot and banner are sized.
         */
        private fun regularLayout() {
            val bannerAdView = binding.adBanner.children.firstOrNull() as BannerAdView?
            val webView = bannerAdView?.children?.firstOrNull() as WebView?
            val heightInPixels: Float = resourcesProvider.getDimension(R.dimen.list_item_header_height)
            // For a width of 1080 px and a header height of 150 px, the slot is 930 px tall.
            val height = width - heightInPixels.toInt()

            binding.root.visibility = View.VISIBLE
            binding.root.layoutParams.height = height
            binding.adCloseIcon.visibility = View.GONE

            binding.adBanner.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bannerAdView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            webView?.let {
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.requestLayout()
            }

            // keeps the ad and the settings bar in place while the list scrolls
            scrollListener?.let { binding.root.viewTreeObserver.removeOnScrollChangedListener(it) }
            val listener = ViewTreeObserver.OnScrollChangedListener {
                // The offset is the header height minus the slot's top, e.g. header 150 and top
                // -100 shift the ad and the settings bar down 250 px; at top 150 the shift is 0.
                val offset = heightInPixels - binding.root.top
                binding.adBanner.translationY = offset
                binding.adSettingsLayout.root.translationY = offset
            }
            scrollListener = listener
            binding.root.viewTreeObserver.addOnScrollChangedListener(listener)
        }

        /**
         * Used for every creative that is neither wide nor square; returns without changes if the
         * banner has no BannerAdView child.
         */
        private fun webAdLayout() {
            val bannerAdView = binding.adBanner.children.firstOrNull() as BannerAdView? ?: return
            val webView = bannerAdView.children.firstOrNull() as WebView?
            val creativeHeightDp = bannerAdView.creativeHeight
            // Full-screen creatives take their height from adBannerHeight, others from their own
            // creativeHeight; both are in dp and are converted to whole pixels.
            val height = (if (bannerAdView.isFullScreenCreative) bannerAdView.adBannerHeight().dpToPx() else creativeHeightDp.dpToPx()).toInt()

            binding.root.visibility = View.VISIBLE
            binding.root.layoutParams.height = height

            // Only full-screen creatives show the close icon, and tapping it collapses the slot.
            binding.adCloseIcon.visibility = if (bannerAdView.isFullScreenCreative) View.VISIBLE else View.GONE
            binding.adCloseIcon.setOnClickListener(::onCloseClicked)
            binding.adBanner.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bannerAdView.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            webView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            webView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            webView?.requestLayout()
        }

        private fun onCloseClicked(v: View) {
            collapse()
        }

        /**
         * Sets zero height as well as GONE, then requestLayout, so the slot takes no space in the
         * list.
         */
        fun collapse() {
            binding.root.visibility = View.GONE
            binding.root.layoutParams.height = 0
            binding.root.requestLayout()
        }

        override fun trackedView(): View = binding.root

        /**
         * Not an SDK callback; it records the viewed time and publishes the updated impression.
         */
        fun onAdViewed() {
            AppLogger.withTag(TAG).debug("onAdViewed")
            adImpressionData = adImpressionData.markViewed(timeProvider.timestamp())
            adEvent.emit(AdEvent.UpdateAdImpressionData(adImpressionData))
        }

        /**
         * Must run before any callback: it stores the event flow, stamps the loading time, emits
         * LoadingStarted, builds the tracking key, then asks the banner to load.
         */
        fun bindAd(adData: AdData, adEvent: AdEventFlow<Any>) {
            this.adEvent = adEvent

            adImpressionData = adData.adImpressionData
            adImpressionData = adImpressionData.markLoading(timeProvider.timestamp())

            // LoadingStarted is emitted before loadAd is called, so it comes ahead of this load's
            // LoadingFinished.
            adEvent.emit(AdEvent.LoadingStarted(adImpressionData))

            // build composite key using placementName and adRequestedTimestamp
            impressionKey =
                "${adImpressionData.placementName}-${adImpressionData.adRequestedTimestamp?.toEpochMilli()}"
            binding.adSettingsLayout.root.setOnClickListener(settingsClicked)
            binding.adBanner.setAdSize(adData.adType)
            binding.adBanner.loadAd(adData)
        }

        /**
         * Placement P requested at 1000 ms gives "P-1000"; a missing request time gives "P-null",
         * and before bindAd the key is empty.
         */
        override fun trackingKey(): String = impressionKey

        /**
         * Only destroys the banner; nothing else in the holder is reset.
         */
        fun destroyAd() {
            binding.adBanner.destroy()
        }

        /**
         * These SDK callbacks need no action here.
         */
        override fun onAdClicked(adView: AdView?) {}
        override fun onAdClicked(adView: AdView?, clickUrl: String?) {}
        override fun onAdLoaded(nativeAdResponse: NativeAdResponse?) {}
        override fun onAdCollapsed(adView: AdView?) {}
        override fun onAdExpanded(adView: AdView?) {}

        /**
         * Records the first-seen time when the SDK reports an impression.
         */
        override fun onAdImpression(adView: AdView?) {
            AppLogger.withTag(TAG).debug("onAdImpression")
            adImpressionData = adImpressionData.markFirstSeen(timeProvider.timestamp())
            adEvent.emit(AdEvent.UpdateAdImpressionData(adImpressionData))
        }

        /**
         * The time is taken before layout, so the rendered stamp marks when loading ended rather
         * than when layout finished.
         */
        override fun onAdLoaded(adView: AdView?) {
            AppLogger.withTag(TAG).debug("onAdLoaded")
            val now = timeProvider.timestamp()
            // a failure while laying out the ad leaves the layout result null
            val adLayoutResult =
                runCatching {
                    when {
                        adView == null -> {
                            AppLogger.withTag(TAG).error("onAdLoaded called with null adView")
                            AdLayout.Collapsable
                        }
                        // Wide banners are hidden but reported as Collapsable, like a null view.
                        adView.isWideBannerCreative -> {
                            hideAd()
                            AdLayout.Collapsable
                        }
                        adView.isSquareCreative -> {
                            regularLayout()
                            AdLayout.Regular
                        }
                        else -> {
                            webAdLayout()
                            AdLayout.Regular
                        }
                    }
                }.getOrNull()
            // Rendered is recorded even when layout threw, with a null layout result, so consumers
            // still receive LoadingFinished.
            adImpressionData = adImpressionData.markRendered(now, bindingAdapterPosition, adLayoutResult, adView)
            adEvent.emit(AdEvent.LoadingFinished(adImpressionData))
        }

        /**
         * A failure ends the load just like a success: the result code, which may be null, is
         * stored and LoadingFinished is emitted.
         */
        override fun onAdRequestFailed(adView: AdView?, resultCode: ResultCode?) {
            val code = resultCode?.code
            val errorMsg = resultCode?.message
            AppLogger.withTag(TAG).debug("onAdRequestFailed code: $code $errorMsg")
            adImpressionData = adImpressionData.markFailed(
                timestamp = timeProvider.timestamp(),
                position = bindingAdapterPosition,
                errorCode = resultCode?.code,
            )
            adEvent.emit(AdEvent.LoadingFinished(adImpressionData))
        }

        override fun onLazyAdLoaded(adView: AdView?) {}
    }

    companion object {
        /**
         * Log tag shared by the holder's debug and error messages.
         */
        const val TAG = "ItemAdFullscreen"
    }

}
