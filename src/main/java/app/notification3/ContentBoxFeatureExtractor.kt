/*
 * Derives layout flags for a content box from its heading texts, which height strategies use to
 * pick a size.
 */
package app.notification3

import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

class ContentBoxFeatureExtractor(
    private val minHeadlineLength: Int = 48
) : FeatureExtractor {

    override fun extract(cb: ContentBoxUI): ContentBoxFlags {

        val headline = cb.data.heading.headline
        val sub = cb.data.heading.subHeadline.orEmpty()
        val ad = cb.data.heading.adText.orEmpty()

        // With the default of 48, a 48-character headline counts as two lines and a 47-character
        // one does not; null or blank texts count as absent.
        return ContentBoxFlags(
            hasTwoLines = headline.length >= minHeadlineLength,
            hasSubHeadline = sub.isNotBlank(),
            hasAdText = ad.isNotBlank()
        )
    }
}
