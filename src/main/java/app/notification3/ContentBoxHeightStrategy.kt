/*
 * Measures notification height for content-box cards. The extractor turns the heading into flags,
 * and the image type decides how those flags map to a height. Large images scale with the
 * available maximum height, while medium and small images use fixed dimension resources chosen by
 * the flags.
 */
package app.notification3

import app.forecast2.ForecastCardState
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.contentbox.ImageType
import se.braleria.weatherapp.util.resources.ResourcesProvider
import kotlin.math.roundToInt

class ContentBoxHeightStrategy(
    private val resources: ResourcesProvider,
    private val featureExtractor: FeatureExtractor = ContentBoxFeatureExtractor()
) : HeightStrategy {

    override fun supports(model: ForecastCardState): Boolean =
        model is ForecastCardState.ForecastContentBox

    /**
     * Casts without checking, so callers must pass only models for which supports returned true;
     * any other model throws ClassCastException.
     */
    override fun measureHeight(model: ForecastCardState, width: Int, maxHeight: Int): Int {
        return measureContentBox(
            model = model as ForecastCardState.ForecastContentBox,
            width = width,
            maxHeight = maxHeight
        )
    }

    fun measureContentBox(
        model: ForecastCardState.ForecastContentBox,
        width: Int,
        maxHeight: Int
    ): Int {

        val flags = featureExtractor.extract(model.contentBoxUI)
        val imageType = model.contentBoxUI.data.image.imageType

        // The when has no else branch and is exhaustive over ImageType, so adding an image type
        // requires a new branch here.
        return when (imageType) {
            ImageType.LARGE -> contentBoxHeight(flags, maxHeight)
            ImageType.MEDIUM -> mediumHeight(flags)
            ImageType.SMALL -> smallHeight(flags)
        }
    }

    private fun contentBoxHeight(flags: ContentBoxFlags, maxHeight: Int): Int {
        // Example: with maxHeight 750, base is 750 × 0.42666668 = 320 pixels, before the minimum
        // text height and any extra padding are added.
        val base = (maxHeight * 0.42666668f).roundToInt()
        val min = resources.getDimensionPixelSize(R.dimen.content_box_large_text_min_height)

        // Only a two-line headline together with a sub-headline and ad text gets 16 dp extra;
        // every other combination adds nothing.
        return base +
                min +
                if (flags.hasTwoLines && flags.hasSubHeadline && flags.hasAdText) {
                    resources.dpToPx(16)
                } else {
                    0
                }
    }

    private fun mediumHeight(flags: ContentBoxFlags): Int {
        return resources.getDimensionPixelSize(
            when {
                flags.hasTwoLines && flags.hasSubHeadline && flags.hasAdText ->
                    R.dimen.notification_cb_medium_two_lines_sub_ad

                flags.hasTwoLines && flags.hasSubHeadline ->
                    R.dimen.notification_cb_medium_two_lines_sub

                flags.hasTwoLines -> R.dimen.notification_cb_medium_two_lines
                else -> R.dimen.notification_cb_medium_one_line
            }
        )
    }

    private fun smallHeight(flags: ContentBoxFlags): Int {
        return resources.getDimensionPixelSize(
            when {
                flags.hasTwoLines && flags.hasSubHeadline && flags.hasAdText ->
                    R.dimen.notification_cb_small_two_lines_sub_ad

                flags.hasTwoLines && flags.hasSubHeadline ->
                    R.dimen.notification_cb_small_two_lines_sub

                flags.hasTwoLines -> R.dimen.notification_cb_small_two_lines

                else -> R.dimen.notification_cb_small_one_line
            }
        )
    }
}
