/*
 * Turns a network Article into an internal web page content box: title heading with a subtitle
 * chosen by sponsorship, a large image with a placeholder fallback, tracking built from the
 * article's tags, and the article's relative URL as target.
 */
package ui.contentbox

import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.data.network.contentbox.ContentBoxData
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.contentbox.Heading
import se.braleria.weatherapp.data.network.contentbox.Image
import se.braleria.weatherapp.data.network.contentbox.ImageType
import se.braleria.weatherapp.data.network.contentbox.InternalMarkType
import se.braleria.weatherapp.data.network.contentbox.TrackingData

class ContentBoxMapper(private val webUrl: String) {

    fun toContentBoxUI(article: Article): ContentBoxUI {
        val headingText = article.title.toString()
        // Only a true isSponsored picks adText; otherwise visible tag texts are joined, e.g. tags
        // "Rain" and "Storm" give "Rain, Storm", and null tags give a null subtitle.
        val subtitle = when (article.isSponsored) {
            true -> article.adText
            else -> article.tags
                    ?.filter { it.isUserVisible }
                    ?.joinToString(", ") { it.text!! }
        }

        val heading = Heading(headingText, null, subtitle)
        val imageUrl = article.teaserImage ?: getPlaceholderImageUrl()
        val image = Image(ImageType.LARGE, imageUrl)
        val tags = article.tags ?: emptyList()
        val tracking = TrackingData(emptyList(), tags, null)

        val contentBoxData = ContentBoxData(heading, image, tracking, false, false)

        // This local shadows the constructor's webUrl, which only the placeholder path reads.
        val webUrl = article.relativeUrl.toString()
        val internalMarkType = InternalMarkType.ICON
        return ContentBoxUI.InternalWebPage(contentBoxData, webUrl, internalMarkType)
    }

    private fun getPlaceholderImageUrl(): String = "$webUrl/assets/android/article-placeholder.jpg"
}
