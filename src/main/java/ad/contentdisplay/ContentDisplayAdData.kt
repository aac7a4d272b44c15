/*
 * Carries one native ad response together with the image URL and texts shown for it.
 */
package ad.contentdisplay

import com.appnexus.opensdk.NativeAdResponse

data class ContentDisplayAdData(
    val nativeAdResponse: NativeAdResponse,
    val imageUrl: String?,
    val adText: CharSequence,
    val headline: CharSequence,
    val body: CharSequence
)
