package se.braleria.weatherapp.ui.articles

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.ui.archive.ArchiveData
import se.braleria.weatherapp.ui.archive.ArchiveRepository

@Factory
class ArticlesUseCase(
  private val archiveRepository: ArchiveRepository
) {
  /**
   * Fetches article data including tags, latest articles, and categorized articles.
   *
   * This function retrieves the tags, filters them to determine which ones are visible,
   * and then fetches the latest articles as well as articles organized by their visible tags.
   * The results are combined into an [ArchiveData] object and returned.
   *
   * @return An [ArchiveData] object containing the visible tags, latest articles,
   *         categorized articles, "latest" as the selected category and no selected article.
   */
  suspend fun getReadMoreData(): ArchiveData = coroutineScope {
    val tags = archiveRepository.getTags()
    val visibleTags = archiveRepository.getVisibleTags(tags)

    // Launch both requests in parallel
    val latestDeferred = async { archiveRepository.latestArticles() }
    val categorizedDeferred = async { archiveRepository.categorizedArticles(visibleTags) }

    // Await both results
    val latest = latestDeferred.await()
    val categorized = categorizedDeferred.await()

    ArchiveData(
      tags = visibleTags,
      latestArticles = latest,
      categorizedArticles = categorized,
      selectedCategory = "latest",
      selectedArticleUrl = null
    )
  }
}
