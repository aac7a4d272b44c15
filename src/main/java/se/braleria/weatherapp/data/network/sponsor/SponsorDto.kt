/*
 * Holds sponsor data from the network with every field nullable except impressionTrackingUrls; the
 * toEntity functions in Mapper turn it into SponsorEntity.
 */
package se.braleria.weatherapp.data.network.sponsor

data class SponsorDto(
    val id: String?,
    val title: String?,
    val text: String?,
    val from: String?,
    val to: String?,
    val link: String?,
    val legalTitle: String?,
    val legal: String?,
    val views: ViewsDto?,
    val image: ImageDto?,
    val occurrences: List<String>?,
    val impressionTrackingUrls: List<String>,
    val brandmetricsUrl: String?
) {
    /**
     * Defaults android to an empty list when none is given.
     */
    data class ViewsDto(
        val android: List<String> = emptyList()
    )

    data class ImageDto(
        val url: String?,
        val width: Int?,
        val height: Int?
    )
}
