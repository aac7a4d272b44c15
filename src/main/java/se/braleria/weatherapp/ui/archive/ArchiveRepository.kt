/*
 * Loads archive content from the network repository and shapes it for ArchiveData. It builds the
 * visible tags with a leading "latest" entry, and the latest articles with sponsored items
 * inserted at set positions. It also fetches the articles for every non-"latest" tag key in one
 * request. The TagUI list from getVisibleTags is what categorizedArticles expects.
 */
package se.braleria.weatherapp.ui.archive

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.data.network.article.Article.SponsoredParams
import se.braleria.weatherapp.data.network.article.ArticleTag
import se.braleria.weatherapp.data.network.article.Tag
import se.braleria.weatherapp.ui.archive.ArchiveData.TagUI
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.time.TimeInspector2
import app.util2.isValidIndex as hasIndex

@Factory
class ArchiveRepository(
    private val networkRepository: NetworkContract.Repository,
    private val timeInspector: TimeInspector2,
    private val resourcesProvider: ResourcesProvider
) {
    suspend fun getTags() = networkRepository.articleTags()

    /**
     * Falls back to "latest" when the tags are null or none of them is user-visible.
     */
    fun getArticleCategory(article: Article) = article.tags
        ?.firstOrNull(ArticleTag::isUserVisible)
        ?.let { it.key }
        ?: "latest"

    suspend fun latestArticles(): List<Article> {
        val latestArticles = networkRepository.latestArticles()
        val result = mutableListOf<Article>()
        result.addAll(latestArticles.filter { !it.isSponsored })

        // The set difference leaves only the sponsored articles.
        val sponsored = latestArticles - result.toSet()
        // Drops sponsored articles that timeInspector judges older than PublicationThresholdDays.
        val activeSponsored = sponsored
            .filterNot {
                timeInspector.isOlderThan(
                    it.publicationDate,
                    TimeInspector.TimeUnit.ThresholdDays(SponsoredParams.PublicationThresholdDays.value)
                )
            }

        val firstSponsoredIndex = SponsoredParams.LatestPositionFirst.value
        val secondSponsoredIndex = SponsoredParams.LatestPositionSecond.value

        // Inserts at most two active sponsored articles, picked at random. Each is added only when
        // result.hasIndex holds for its position and is otherwise dropped. The second insert runs
        // after the first, so its position counts the first sponsored item. For example, if the
        // first goes in at index 2, every item from the old index 2 onward has already shifted
        // right by one.
        activeSponsored.shuffled().take(2).let {
            it.getOrNull(0)?.let { article ->
                if (result.hasIndex(firstSponsoredIndex))
                    result.add(firstSponsoredIndex, article)
            }

            it.getOrNull(1)?.let { article ->
                if (result.hasIndex(secondSponsoredIndex))
                    result.add(secondSponsoredIndex, article)
            }
        }

        return result
    }

    suspend fun categorizedArticles(tags: List<TagUI>): List<Article> {
        // For tag keys latest, storm and rain, the request gets "storm,rain".
        return networkRepository.articleByTags(
            tags.map { it.key }
                .filterNot { it == "latest" }
                .joinToString(",")
        )
    }

    fun getVisibleTags(tags: List<Tag>): List<TagUI> {
        val latest = TagUI(
            "latest",
            R.drawable.archive_latest,
            resourcesProvider.getString(R.string.archive_category_latest)
        )
        // Keeps tags with a count above zero, treating a null count as zero, whose articleTag is
        // user-visible.
        val all = tags
            .asSequence()
            .filter { (it.count?.toInt() ?: 0) > 0 }
            .filter { it.articleTag?.isUserVisible == true }
            .map {
                val tag = it.articleTag!!
                TagUI(tag.key!!, tag.icon!!, tag.text!!)
            }
            .toList()
        return listOf(latest) + all
    }

    /**
     * True only when the first tag with a matching key has a count of exactly 1. A null category
     * matches a tag with a null articleTag or a null key.
     */
    fun isOnlyOneArticleInThisCategory(tags: List<Tag>, category: String?) =
        tags.firstOrNull {
            it.articleTag?.key == category
        }?.count?.toInt() == 1
}
