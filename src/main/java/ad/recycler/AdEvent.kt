/*
 * Events an ad view reports back: loading start and finish, closing, impression updates and
 * settings taps.
 */
package ad.recycler

import se.braleria.weatherapp.ui.ads.impression.AdImpression

sealed class AdEvent {

    data class LoadingStarted(
        val adImpressionData: AdImpression,
    ) : AdEvent()

    data class LoadingFinished(
        val adImpressionData: AdImpression,
    ) : AdEvent()

    data class CloseAdClicked(
        val adImpressionData: AdImpression,
    ) : AdEvent()

    data class UpdateAdImpressionData(
        val adImpressionData: AdImpression,
    ) : AdEvent()

    /**
     * Unlike the other events it carries only an optional creative id, not the impression data.
     */
    data class SettingsClicked(
        val creativeId: String?,
    ) : AdEvent()
}
