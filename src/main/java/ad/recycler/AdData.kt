/*
 * Bundles the impression, ad type and request fields needed to load one recycler ad.
 */
package ad.recycler

import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.util.ads.keywords.Keyword

data class AdData(
    val adImpressionData: AdImpression,
    val adType: AdType,
    val memberId: Int,
    val inventoryCode: String,
    val keywords: List<Keyword>,
    val forceCreativeId: Int?,
)
