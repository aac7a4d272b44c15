/*
 * Converts network content boxes into UI models. A box yields null when it lacks a title, has an
 * unrecognised image size, or has no usable destination. Private helpers translate the raw marker
 * and size strings, and the destination decides which UI variant is built.
 */
package se.braleria.weatherapp.data.repository.contentbox

import se.braleria.weatherapp.data.network.contentbox.ContentBox
import se.braleria.weatherapp.data.network.contentbox.ContentBoxData
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.contentbox.ExternalMarkType
import se.braleria.weatherapp.data.network.contentbox.Heading
import se.braleria.weatherapp.data.network.contentbox.Image
import se.braleria.weatherapp.data.network.contentbox.ImageType
import se.braleria.weatherapp.data.network.contentbox.InternalMarkType
import se.braleria.weatherapp.data.network.contentbox.TrackingData
import se.braleria.weatherapp.util.internallink.InternalLinkManager

fun ContentBox.toUiModel(internalLinkManager: InternalLinkManager): ContentBoxUI? {
    val imageSize = imageSize.imageSizeToImageType()
    val imageUrl = image?.secureUrl
    // A null image URL is still allowed; only the title and a known image size are required before
    // the shared data is built.
    if (title == null || imageSize == null) return null
    val data = ContentBoxData(
        heading = Heading(title, description, adText),
        image = Image(imageSize, imageUrl),
        trackingData = TrackingData(
            impressionTrackingUrls ?: listOf(),
            internalPageTags ?: listOf(),
            brandmetricsUrl
        ),
        prioritized = prioritized,
        isSponsored = isSponsored()
    )
    val internalLink = internalLinkManager.launchArgs(internalFunctionality)
    val internalMark = markInternal.markInternalToInternalMarkType()
    val externalMark = markExternal.markExternalToExternalMarkType(buttonText)

    // Branch order sets precedence: an internal link wins over an internal page, which wins over
    // an external link. The external branch needs both a link and a valid mark, so a button mark
    // without button text yields null.
    return when {
        internalLink != null -> ContentBoxUI.InternalFunctionality(
            data,
            internalLink,
            internalMark
        )

        internalPage != null -> ContentBoxUI.InternalWebPage(data, internalPage, internalMark)
        externalLink != null && externalMark != null -> ContentBoxUI.External(
            data,
            externalMark,
            externalLink
        )

        else -> null
    }
}

/**
 * Unknown or null markers fall back to NOTHING, so the internal mark never stops a box from
 * mapping.
 */
private fun String?.markInternalToInternalMarkType(): InternalMarkType {
    return when (this) {
        "nothing" -> InternalMarkType.NOTHING
        "internalIcon" -> InternalMarkType.ICON
        else -> InternalMarkType.NOTHING
    }
}

/**
 * Returns null for unknown or null markers, which blocks the External variant in toUiModel.
 */
private fun String?.markExternalToExternalMarkType(buttonText: String?): ExternalMarkType? {
    return when (this) {
        "nothing" -> ExternalMarkType.Nothing
        "button" -> buttonText?.let { ExternalMarkType.Button(it) }
        "externalIcon" -> ExternalMarkType.Icon
        else -> null
    }
}

/**
 * Any other size string, including null, makes toUiModel reject the box.
 */
private fun String?.imageSizeToImageType(): ImageType? {
    return when (this) {
        "large" -> ImageType.LARGE
        "medium" -> ImageType.MEDIUM
        "small" -> ImageType.SMALL
        else -> null
    }
}
