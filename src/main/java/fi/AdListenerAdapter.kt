/*
 * Gives empty bodies to the AdListener callbacks listed here, so an abstract subclass such as the
 * takeover listener implements only the rest, like onAdRequestFailed.
 */
package fi

import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.NativeAdResponse

abstract class AdListenerAdapter : AdListener {
    override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {}

    override fun onLazyAdLoaded(adView: AdView?) {}

    override fun onAdExpanded(adView: AdView) {}

    override fun onAdCollapsed(adView: AdView) {}

    override fun onAdClicked(adView: AdView) {}

    override fun onAdClicked(adView: AdView, s: String) {}

    override fun onAdImpression(adView: AdView?) {}
}
