package app.notification3

import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

/** Turns a content box's heading into the flags its height depends on. */
interface FeatureExtractor {
    fun extract(cb: ContentBoxUI): ContentBoxFlags
}

data class ContentBoxFlags(
    val hasTwoLines: Boolean,
    val hasSubHeadline: Boolean,
    val hasAdText: Boolean,
)
