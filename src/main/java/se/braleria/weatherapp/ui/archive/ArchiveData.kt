/*
 * Holds the archive screen's state and derives from it the selected tab index, the tag teaser
 * items and the article list to show. The key "latest" picks latestArticles as they are, while any
 * other key filters categorizedArticles down to articles carrying a tag with that key.
 */
package se.braleria.weatherapp.ui.archive

import app.category.ArchiveTeaser
import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.data.network.article.ArticleTag

data class ArchiveData(
    val tags: List<TagUI>,
    val latestArticles: List<Article>,
    val categorizedArticles: List<Article>,
    val selectedCategory: String,
    val selectedArticleUrl: String?
) {
    /**
     * Returns -1 when no tag has the selected key.
     */
    fun getSelectedCategoryIndex(): Int {
        return tags.indexOfFirst { it.key == selectedCategory }
    }

    fun getTagItems(): List<ArchiveTeaser> {
        return tags.map {
            ArchiveTeaser(it, it.key == selectedCategory)
        }
    }

    fun filterArticles(archiveMode: ArchiveMode): List<Article> {
        // Articles whose tags are null never match a category.
        val baseArticles = if (selectedCategory == "latest")
            latestArticles
        else
            categorizedArticles.filter { article ->
                article.tags?.any { it.key == selectedCategory } ?: false
            }

        return when (archiveMode) {
            ArchiveMode.Articles -> baseArticles
            ArchiveMode.ReadMore -> baseArticles.filter {
                it.relativeUrl != selectedArticleUrl
            }
        }
    }

    /**
     * Searches the same list that filterArticles draws from. Returns null when no article has this
     * URL or when it has no user-visible tag.
     */
    fun findCategoryOfArticle(articleUrl: String): String? {
        val articles =
            if (selectedCategory == "latest") latestArticles
            else categorizedArticles
        return articles
            .firstOrNull { it.relativeUrl == articleUrl }
            ?.tags
            ?.firstOrNull(ArticleTag::isUserVisible)
            ?.key
    }

    data class TagUI(val key: String, val icon: Any, val title: String)
}
