/*
 * Describes one content box as parsed from the network, with nullable fields for text, image,
 * links, tracking and tags, plus string constants for the expected values of the size and marking
 * fields.
 */
package se.braleria.weatherapp.data.network.contentbox

import se.braleria.weatherapp.data.network.article.ArticleTag

data class ContentBox(
    val title: String?,
    val description: String?,
    val adText: String?,
    val image: ContentBoxImage?,
    val imageSize: String?,
    val internalPage: String?,
    val internalFunctionality: String?,
    val markInternal: String?,
    val externalLink: String?,
    val markExternal: String?,
    val buttonText: String?,
    val impressionTrackingUrls: List<String>?,
    val internalPageTags: List<ArticleTag>?,
    val prioritized: Boolean,
    val brandmetricsUrl: String?,
    val isAd: Boolean?
) {
    /**
     * A null isAd counts as not sponsored, so only an explicit true returns true.
     */
    fun isSponsored(): Boolean {
        return isAd == true
    }

    object ImageSize {
        const val LARGE = "large"
        const val MEDIUM = "medium"
        const val SMALL = "small"
    }

    object MarkInternal {
        const val NOTHING = "nothing"
        const val ICON = "internalIcon"
    }

    object MarkExternal {
        const val NOTHING = "nothing"
        const val BUTTON = "button"
        const val ICON = "externalIcon"
    }
}
