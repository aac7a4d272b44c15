/*
 * Turns article state into the ordered list of recycler rows for an article screen. buildItems is
 * the only public entry point. An error flag yields a single retry row, and an empty URL yields
 * nothing. Otherwise a web-view row for the URL comes first, then an optional categories row built
 * from the archive's tags, then the read-more teasers. Constructor callbacks are only forwarded
 * into the rows they belong to, and the mapper holds no state beyond two spacer rows reused at
 * every position.
 */
package article

import app.category.ArchiveTeaser
import app.category.TeaserItem
import app.ui.items2.ItemArticleWebView
import app.ui.items2.ItemCategories
import app.ui.items2.ItemError
import ui.contentbox.ContentBoxMapper
import ui.contentbox.ItemTeaser
import recycler.DividerItem
import recycler.RecyclerItem
import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.ui.archive.ArchiveData
import se.braleria.weatherapp.ui.archive.ArchiveMode

class ArticleItemMapper(
    private val teaserUseCase: ContentBoxMapper,
    private val onLoadWebPageFinished: ()->Unit,
    private val onTeaserClicked: (ContentBoxUI)->Unit,
    private val onCategoryClicked: (Int, ArchiveTeaser)->Unit,
    private val onUrlClick: (String)->Boolean,
    private val onRetryClick: ()->Unit
) {
    private val topSpacer = DividerItem(DividerItem.DividerType.SOLID_16)
    private val bottomSpacer = DividerItem(DividerItem.DividerType.SOLID_80)

    private fun createTextItem(text: String): RecyclerItem {
        return ItemArticleWebView(
            articleUrl = text,
            onLoadingFinished = onLoadWebPageFinished,
            onUrlClick = onUrlClick
        )
    }


    private fun createTeaserItems(archiveData: ArchiveData?): RecyclerItem? {
        val tagItems = archiveData?.getTagItems() ?: return null
        if(tagItems.isEmpty()) return null
        val tagUIs = tagItems.map {
            TeaserItem(categoryUI = it, onClick = onCategoryClicked)
        }
        return ItemCategories(tagUIs)
    }

    private fun createArticleItems(archiveData: ArchiveData?): List<RecyclerItem> {
        if (archiveData == null) return emptyList()
        // Null or blank relative URLs are dropped here, so every kept article has a usable teaser
        // id.
        val nextArticles = archiveData.filterArticles(ArchiveMode.ReadMore)
            .filter { !it.relativeUrl.isNullOrBlank() }
        val items = mutableListOf<RecyclerItem>()
        nextArticles.forEach { article ->
            val contentBoxUI = teaserUseCase.toContentBoxUI(article)
            items += listOf(
                ItemTeaser(
                    id = article.relativeUrl ?: "",
                    contentBoxUI = contentBoxUI,
                    clickListener = onTeaserClicked
                )
            )
        }
        // distinct() runs before spacers are added, so only teasers equal by equals are collapsed.
        // Each teaser is then followed by the same topSpacer instance, and one bottomSpacer closes
        // the list. Two distinct teasers give five rows: teaser, spacer, teaser, spacer, bottom
        // spacer. With archive data but no eligible article, the result is just the bottom spacer.
        return items.distinct().flatMap { listOf(it, topSpacer) } + bottomSpacer
    }

    data class ArticleData(
        val article: Article? = null, val archiveData: ArchiveData? = null, val articleUrl: String = ""
    )

    fun buildItems(articleData: ArticleData, error: Boolean): List<RecyclerItem> {
        /**
         * The error check comes before the URL check, so the retry row shows even when a URL is
         * present.
         */
        if (error) {
            return listOf(ItemError(onRetryClick))
        }
        if (articleData.articleUrl.isEmpty()) {
            return emptyList()
        }
        val textItem = createTextItem(text = articleData.articleUrl)
        val articleItems = createArticleItems(archiveData = articleData.archiveData)
        val teaserItems = listOfNotNull(createTeaserItems(articleData.archiveData))

        return (listOf(textItem) + teaserItems) + articleItems
    }
}
