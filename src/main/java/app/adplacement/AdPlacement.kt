/*
 * Models ad slots as a closed hierarchy, each carrying a string value; fixed screens are singleton
 * objects, while Dynamic builds a placement at runtime with an ad type and keyword formats.
 */
package app.adplacement

import ad.recycler.AdType
import app.ads2.AdPosition

sealed class AdPlacement(open val value: String) {
    data object ForecastTop : AdPlacement("se-klart-apa-front-toppanorama")
    data object ForecastCenter : AdPlacement("se-klart-apa-front-panorama_1")
    data object ForecastBottom : AdPlacement("se-klart-apa-front-panorama_bottom")
    data object Takeover : AdPlacement("se-klart-apa-front-takeover")
    data object ForecastFullscreen : AdPlacement("se-klart-apa-other-fullscreen")
    data object ForecastDetails : AdPlacement("se-klart-apa-other-panorama_1")
    /**
     * Pollen, SkiDetails, TravelIndex and SwimDetails share one value, yet as distinct objects
     * they compare unequal, so a when over AdPlacement still tells them apart.
     */
    data object Pollen : AdPlacement("se-klart-apa-other-integration_1")
    data object SkiDetails : AdPlacement("se-klart-apa-other-integration_1")
    data object TravelIndex : AdPlacement("se-klart-apa-other-integration_1")
    data object SwimDetails : AdPlacement("se-klart-apa-other-integration_1")
    data object ContentDisplayFavourites : AdPlacement("se-klart-apa-other-native")
    data object ContentDisplayDays : AdPlacement("se-klart-apa-other-native")
    /**
     * Defaults give a Banner with only Integration formats; as a data class, two instances with
     * equal fields are equal.
     */
    data class Dynamic(
        override val value: String,
        val adType: AdType = AdType.Banner,
        val genericKeywordAdFormats: List<AdPosition> = listOf(AdPosition.Integration),
    ) : AdPlacement(value)
}
