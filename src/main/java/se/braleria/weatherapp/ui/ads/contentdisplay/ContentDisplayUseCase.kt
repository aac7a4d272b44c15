/*
 * Turns a native ad response into ContentDisplayAdData for display. Each text field gets a smaller
 * font dimension when its length passes a fixed limit, and the text formatter then wraps that text
 * with the chosen size. The sponsor label is the localized ad string followed by the sponsor name.
 */
package se.braleria.weatherapp.ui.ads.contentdisplay

import ad.contentdisplay.ContentDisplayAdData
import com.appnexus.opensdk.NativeAdResponse
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2

@Factory
class ContentDisplayUseCase(
    private val resourcesProvider: ResourcesProvider,
    private val textFormatter: TextFormatter2,
) {

    fun getContentDisplayAdData(
        nativeAdResponse: NativeAdResponse,
    ): ContentDisplayAdData {
        var adText = resourcesProvider.getString(R.string.ad)

        // Sponsor text longer than 20 characters drops from font_mini to font_tiny. The limit is
        // checked against the sponsor name alone, not against the combined label built below.
        var adSponsoredTextSize = R.dimen.font_mini
        if ((nativeAdResponse.sponsoredBy?.length ?: 0) > TextLimit.SponsoredBy.numberOfCharacters) {
            adSponsoredTextSize = R.dimen.font_tiny
        }

        val headlineTextSize: Int
        // The comparison is strict, so a 60-character title passes the limit of 50 and gets
        // font_small, while a title of exactly 50 keeps font_regular.
        if (nativeAdResponse.title.length > TextLimit.Headline.numberOfCharacters) {
            headlineTextSize = R.dimen.font_small
        } else {
            headlineTextSize = R.dimen.font_regular
        }

        var descriptionTextSize = R.dimen.font_mini
        // A 100-character description passes the limit of 90 and falls from font_mini to
        // font_minuscule.
        if (nativeAdResponse.description.length > TextLimit.Description.numberOfCharacters) {
            descriptionTextSize = R.dimen.font_minuscule
        }

        if (nativeAdResponse.sponsoredBy != null) {
            adText += " - ${nativeAdResponse.sponsoredBy}"
        }

        // Each text is sized over its whole length, from index 0 to its end.
        return ContentDisplayAdData(
            nativeAdResponse = nativeAdResponse,
            imageUrl = nativeAdResponse.imageUrl,
            adText = textFormatter.applySize(
                adText,
                adSponsoredTextSize,
                0,
                adText.length
            ),
            headline = textFormatter.applySize(
                nativeAdResponse.title,
                headlineTextSize,
                0,
                nativeAdResponse.title.length
            ),
            body = textFormatter.applySize(
                nativeAdResponse.description,
                descriptionTextSize,
                0,
                nativeAdResponse.description.length
            ),
        )
    }

    /**
     * These are the character counts above which a field switches to its smaller font.
     */
    private enum class TextLimit(
        val numberOfCharacters: Int,
    ) {
        SponsoredBy(20),
        Headline(50),
        Description(90),
    }
}
