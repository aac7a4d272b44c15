/*
 * Bundles a search hint, an optional sponsor, popular, nearest and searched place lists, and an
 * optional error; every field has an empty or null default.
 */
package se.braleria.weatherapp.data.network.index

import places.index.IndexPlace
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

data class IndexData(
    val searchHint: String = "",
    val sponsorUI: SponsorUI? = null,
    val popular: List<IndexPlace> = emptyList(),
    val nearest: List<IndexPlace> = emptyList(),
    val searched: List<IndexPlace> = emptyList(),
    val error: Throwable? = null
)
