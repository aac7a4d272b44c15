package article

import articleitems.RetryItem
import articleitems.TeaserListItem
import articleitems.TextItem
import ui.contentbox.ContentBoxMapper
import app.category.TeaserItem
import recycler.DividerItem
import recycler.RecyclerItem
import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.ui.archive.ArchiveData
import se.braleria.weatherapp.ui.archive.ArchiveMode
import teasers.ArchiveTeaserItem

class ArticleItemMapper(
    private val teaserUseCase: ContentBoxMapper,
    private val onLoadWebPageFinished: ()->Unit,
    private val onTeaserClicked: (String)->Unit,
    private val onCategoryClicked: (String?, String?)->Unit,
    private val onUrlClick: (String)->Unit,
    private val onRetryClick: ()->Unit
) {
    private val topSpacer = DividerItem(DividerItem.DividerType.SOLID_16)
    private val bottomSpacer = DividerItem(DividerItem.DividerType.SOLID_80)

    private fun createTextItem(text: String): RecyclerItem {
        return TextItem(
            htmlText = text,
            onLoadWebPageFinished = onLoadWebPageFinished,
            onUrlClick = onUrlClick
        )
    }


    private fun createTeaserItems(archiveData: ArchiveData?): RecyclerItem? {
        val tagItems = archiveData?.tagItems ?: return null
        if(tagItems.isEmpty()) return null
        val tagUIs = tagItems.map {
            ArchiveTeaserItem(archiveItem = it, onTeaserClicked = onCategoryClicked)
        }
        return TeaserListItem(tagUIs)
    }

    private fun createArticleItems(archiveData: ArchiveData?): List<RecyclerItem> {
        if (archiveData == null) return emptyList()
        val nextArticles = archiveData.filterArticles(ArchiveMode.ReadMore)
            .filter { !it.relativeUrl.isNullOrBlank() }
        val items = mutableListOf<RecyclerItem>()
        nextArticles.forEach { article ->
            val contentBoxUI = teaserUseCase.toContentBoxUI(article)
            items += listOf(
                TeaserItem(
                    relativeUrl = article.relativeUrl ?: "",
                    data = contentBoxUI,
                    onTeaserClicked = onTeaserClicked
                ),
                topSpacer
            )
        }
        return items.distinct() + bottomSpacer
    }

    data class ArticleData(
        val article: Article? = null, val archiveData: ArchiveData? = null, val articleUrl: String = ""
    )

    fun buildItems(articleData: ArticleData, loading: Boolean): List<RecyclerItem> {
        if (loading) {
            return listOf(RetryItem(onRetryClick))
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
