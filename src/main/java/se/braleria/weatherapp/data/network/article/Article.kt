/*
 * Gson model of an article, where JSON field url maps to relativeUrl, with helpers over its tags;
 * getTagsToTrack yields an empty string when tags is null or no tag has a key.
 */
package se.braleria.weatherapp.data.network.article

import com.google.gson.annotations.SerializedName

import util.hasItems

data class Article(
    val title: String?,
    @SerializedName("url")
    val relativeUrl: String?,
    val tags: List<ArticleTag>?,
    val isSponsored: Boolean,
    val publicationDate: String?,
    val sponsor: String?,
    val adText: String?,
    val teaserImage: String?,
    val pulseId: String?
) {
    val hasTags: Boolean
        get() = tags.hasItems()

    /**
     * Fixed integer settings for sponsored articles, read through value.
     */
    enum class SponsoredParams(val value: Int) {
        PublicationThresholdDays(30),
        LatestPositionFirst(1),
        LatestPositionSecond(3)
    }

    // Comma-separated keys of all tags that have one
    fun getTagsToTrack(): String =
        tags
            ?.mapNotNull { it.key }
            ?.joinToString(",")
            .orEmpty()
}
