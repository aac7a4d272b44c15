/*
 * Holds one sponsor's display texts, image and link, plus the URLs used to track its impressions.
 */
package sponsor

data class Sponsor(
    val title: String?,
    val text: String?,
    val legalTitle: String?,
    val legal: String?,
    val imageUrl: String,
    val link: String,
    val impressionTrackingUrls: List<String>,
    val brandmetricsUrl: String?
)
