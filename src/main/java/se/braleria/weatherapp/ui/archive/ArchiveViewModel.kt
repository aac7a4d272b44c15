/*
 * Holds the archive screen's state. showArchiveData stores an ArchiveData and turns its categories
 * into CategoryItem rows. It turns the articles that archiveMode picks into TeaserItem rows,
 * closed by a divider, and publishes the result through state. Each row carries one of the two
 * click lambdas, which call back into this class: a category click reselects in place, while a
 * teaser click emits its URL on events, then republishes with that article selected and a scroll
 * target. When opened through internal navigation, init also clears the articles tab badge in the
 * background.
 */
package se.braleria.weatherapp.ui.archive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import se.braleria.weatherapp.util.analytics.AnalyticsRepository

import archive.ArchiveUI

import app.category.ArchiveTeaser

import events.AdEventFlow

import recycler.DividerItem
import recycler.RecyclerItem

import ui.contentbox.ContentBoxMapper
import app.category.TeaserItem
import ui.contentbox.ItemTeaser

import app.tabs.Badge

import app.navigation.UiEvent

import app.util2.isValidIndex

import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.domain.tooltip.usecase.SetBadgeStatusUseCase
import se.braleria.weatherapp.util.navigation.model.SourceArgs

class ArchiveViewModel(
    val archiveMode: ArchiveMode,
    source: SourceArgs,
    private val teaserUseCase: ContentBoxMapper,
    private val setBadgeStatusUseCase: SetBadgeStatusUseCase,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {
    private val archiveState = MutableStateFlow<ArchiveUI?>(null)
    private val webPageClicks = AdEventFlow<String>()
    private val categoryClicks = AdEventFlow<Any>()
    /**
     * Last data passed to showArchiveData; both click handlers copy from it and do nothing until
     * it has been set.
     */
    private var archiveData: ArchiveData? = null
    /**
     * Kept as fields so every rebuilt CategoryItem and TeaserItem gets the same lambda instances.
     */
    private val onCategoryClick: (index: Int, item: ArchiveTeaser) -> Unit = { index, item -> onCategoryClicked(index, item) }
    private val onContentBoxClick: (item: ContentBoxUI) -> Unit = { item -> onContentBoxClicked(item) }

    private fun onCategoryClicked(index: Int, item: ArchiveTeaser) {
        // Local copy keeps the smart cast valid for the whole body.
        val archiveData = archiveData
        // Clicks on the category that is already selected, or with an index that isValidIndex
        // rejects for tagItems, are ignored.
        if (archiveData != null && !item.isSelected && archiveData.tags.isValidIndex(index)) {
            categoryClicks.emit(Any())
            val selectedCategory = archiveData.tags[index].key
            // Passes false, so no scroll index is published for a category the user tapped.
            showArchiveData(archiveData.copy(selectedCategory = selectedCategory), false)
            analyticsRepository.trackEvent(UiEvent.ArticleCategory(selectedCategory))
        }
    }

    private fun onContentBoxClicked(item: ContentBoxUI) {
        val url = item as ContentBoxUI.InternalWebPage
        webPageClicks.emit(url.url)
        viewModelScope.launch {
            // The URL event above is emitted even when no data has been shown yet; only the
            // republish depends on archiveData.
            archiveData?.let { archiveData ->
                val category = archiveData.findCategoryOfArticle(url.url)
                // An article found in no category keeps the current category and only marks the
                // article as selected.
                val newArchiveData = if (category == null) {
                    archiveData.copy(selectedArticleUrl = url.url)
                } else {
                    archiveData.copy(selectedCategory = category, selectedArticleUrl = url.url)
                }
                // The republish happens 100 ms after the URL was emitted.
                delay(100)
                showArchiveData(newArchiveData, true)
            }
        }
    }

    fun showArchiveData(archiveData: ArchiveData, scrollToSelected: Boolean) {
        this.archiveData = archiveData
        val categories = archiveData.getTagItems().map { TeaserItem(it, onCategoryClick) }
        val teasers = archiveData.filterArticles(archiveMode).map { article ->
            val contentBox = teaserUseCase.toContentBoxUI(article)
            // Articles without relativeUrl get an empty string as their id.
            ItemTeaser(article.relativeUrl ?: "", contentBox, onContentBoxClick)
        }.toMutableList<RecyclerItem>()
        // The divider always ends the list, even when filterArticles returns nothing.
        teasers.add(DividerItem(DividerItem.DividerType.SOLID_80))
        // Passes selectedCategoryIndex only when scrollToSelected is true, otherwise null.
        archiveState.value = ArchiveUI(categories, teasers, if (scrollToSelected) archiveData.getSelectedCategoryIndex() else null)
    }

    val state: Flow<ArchiveUI?> = archiveState.asStateFlow()
    val events = webPageClicks.asSharedFlow()

    init {
        // Only internal navigation starts the badge update.
        if (source is SourceArgs.InternalNavigation) {
            viewModelScope.launch {
                updateBadgeStatus()
            }
        }
    }

    private suspend fun updateBadgeStatus() {
        try {
            setBadgeStatusUseCase.execute(
                SetBadgeStatusUseCase.SetBadgeStatusRequest(
                    Badge.BottomBarArticles, false
                )
            )
        } catch (e: Exception) {
        }
    }
}
