/*
 * Tracks which of the three hourly banner slots has been closed after its ad was clicked. Each
 * change returns a new copy and leaves the receiver unchanged, so callers must keep the returned
 * value.
 */
package app.ads.forced

import logging.AppLogger
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.util.weather.ForecastData

data class AdsForcedClosed(
    val top: Boolean = false,
    val middle: Boolean = false,
    val bottom: Boolean = false,
) {

    fun closeClickedAd(
        bannerData: ForecastData.BannerData?,
        clickedItemData: AdImpression
    ): AdsForcedClosed {
        bannerData ?: return this
        val clickedAdId = clickedItemData.placementName
        // Branches are tried from top to bottom. If two slots share a placement name, only the
        // first one's flag is set. A click that matches no slot is logged and returns this.
        return when (clickedAdId) {
            bannerData.hoursTop?.adImpressionData?.placementName -> this.copy(top = true)
            bannerData.hoursMiddle?.adImpressionData?.placementName -> this.copy(middle = true)
            bannerData.hoursBottom?.adImpressionData?.placementName -> this.copy(bottom = true)
            else -> {
                AppLogger.tag("AdsForcedClosed").warn("Unknown Ad ${clickedItemData.placementName}")
                this
            }
        }
    }
}
