/*
 * Drives an article detail screen. It loads an article by relative URL and keeps it, together with
 * related archive data, in one state flow. That flow is combined with loading and error flags into
 * recycler items built by ArticleItemMapper. The mapper calls back into this view model for teaser
 * clicks, category picks, link clicks, retries and page-load completion, and navigation requests
 * leave through a one-shot event flow. Reading time is measured between onArticleShown and
 * onArticleHidden.
 */
package se.braleria.weatherapp.ui.article

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.Screen
import article.ArticleItemMapper
import article.ArticleItemMapper.ArticleData
import app.articleshare.ArticleSharer
import app.tabs.Badge
import ui.contentbox.ContentBoxMapper
import app.deeplink.DeepLinkResolver
import events.AdEventFlow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger
import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.domain.tooltip.usecase.SetBadgeStatusUseCase
import se.braleria.weatherapp.ui.archive.ArchiveData
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import recycler.RecyclerItem
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import app.category.ArchiveTeaser
import se.braleria.weatherapp.util.time.TimeCounter
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.userflow.UserFlow
import app.util2.isValidIndex as containsIndex

class ArticleViewModel(
    private val args: ArticleLaunchArgs,
    private val articleUseCase: ArticleSharer,
    teaserUseCase: ContentBoxMapper,
    private val setBadgeStatusUseCase: SetBadgeStatusUseCase,
    private val deepLinksManager: DeepLinkResolver,
    private val timeCounter: TimeCounter,
    private val analyticsRepository: AnalyticsRepository2,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
) : ViewModel() {

    /**
     * Kept apart from viewModelScope so that cancelScope can cancel reading-progress reports
     * without touching article loading. SupervisorJob stops one failed child from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _events = AdEventFlow<LaunchArgs>()
    val events = _events.flow

    /**
     * Holds the article, its archive data and its URL together, so a category pick can copy the
     * value without reloading.
     */
    private val _articleData = MutableStateFlow(ArticleData())
    private val _isLoading = MutableStateFlow(true)
    private val _error = MutableStateFlow(false)

    private val teaserHandler: ArticleItemMapper = ArticleItemMapper(
        teaserUseCase,
        onLoadWebPageFinished = ::onLoadWebPageFinished,
        onTeaserClicked = ::onTeaserClicked,
        onCategoryClicked = ::applyReadingProgress,
        onUrlClick = ::handleTeaserUrl,
        onRetryClick = ::refresh,
    )

    /**
     * Rebuilt whenever any of the three flows changes. Sharing stops five seconds after the last
     * collector leaves, and until then the initial state has no items and shows loading.
     */
    val uiState = combine(_articleData, _isLoading, _error) { articleData, isLoading, error ->
        UiState(teaserHandler.buildItems(articleData = articleData, error = error), isLoading)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = UiState(),
    )

    private val article: Article?
        get() = _articleData.value.article

    private val archiveData: ArchiveData?
        get() = _articleData.value.archiveData

    /**
     * Both calls run in one sequential coroutine, so the badge is cleared only after the first
     * load attempt. loadArticle catches its own exceptions, so updateBadgeStatus still runs when
     * loading fails.
     */
    init {
        handlePushArgs(args.source)
        viewModelScope.launch {
            loadArticle()
            updateBadgeStatus()
        }
    }

    /**
     * Null while no article has loaded.
     */
    val shareIntent: Intent?
        get() = article?.let {
            articleUseCase.createShareIntent(article = it)
        }

    private fun onTeaserClicked(contentBoxItem: ContentBoxUI) {
        (contentBoxItem as? ContentBoxUI.InternalWebPage)?.url?.let {
            _events.emit(ArticleLaunchArgs(it))
        }
    }

    private fun logArticleView() {
        article?.let { scope.launch(simpleExceptionHandler) { articleUseCase.reportReadingProgress(it) } }
    }

    /**
     * Raises the loading flag first. It then closes the current reading session, which records
     * read time and cancels pending progress reports, before reloading. A successful load calls
     * onArticleShown again to start a new session.
     */
    fun refresh() {
        _isLoading.value = true
        onArticleHidden()
        viewModelScope.launch { loadArticle() }
    }

    /**
     * Returns early without an article, so the timer never starts for an empty screen.
     */
    fun onArticleShown() {
        if (article == null) return
        timeCounter.start()
        logArticleView()
    }

    fun onArticleHidden() {
        article?.let {
            articleUseCase.trackArticleRead(article = it, timeCounter.stop())
        }
        cancelScope()
    }

    private suspend fun loadArticle() {
        // Only a reload clears the loading flag here; otherwise the page callback does it.
        val wasLoaded = article != null
        try {
            // requireNotNull turns a null lookup into an exception, so a missing article takes the
            // same error path as a failed request.
            val article = requireNotNull(articleUseCase.getArticleByUrl(args.relativeUrl))
            articleUseCase.trackArticleView(article)
            _articleData.value = ArticleData(
                article = article,
                archiveData = articleUseCase.loadRelatedArticles(article),
                articleUrl = articleUseCase.buildArticleUrl(article.relativeUrl.orEmpty()),
            )
            onArticleShown()
            _error.value = false
        } catch (ex: Exception) {
            // The loading flag is cleared here because no page will report finishing. On a failed
            // reload, the previously loaded article stays in _articleData.
            _error.value = true
            _isLoading.value = false
            analyticsRepository.trackEvent(AnalyticsEvent.ErrorScreen(trackingSource.name))
        } finally {
            if (wasLoaded) {
                _isLoading.value = false
            }
        }
    }

    private fun handlePushArgs(args: SourceArgs) {
        if (args !is SourceArgs.FromPush) return
        articleUseCase.trackManualShare(title = args.title)
    }


    private fun cancelScope() {
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Adjusts back-stack flags for links opened from inside an article. Article deep links stop
     * building a stack to main, forecast links keep the current stack, and any other flow passes
     * through unchanged.
     */
    private fun UserFlow.markAsOpened(): UserFlow {
        return when (this) {
            is UserFlow.DeepLink.Article -> copy(createBackStackToMain = false)
            is UserFlow.DeepLink.Forecast -> copy(remainBackStack = true)
            else -> this
        }
    }

    private suspend fun updateBadgeStatus() {
        try {
            setBadgeStatusUseCase.execute(
                request = SetBadgeStatusUseCase.SetBadgeStatusRequest(
                    badge = Badge.BottomBarArticles,
                    isVisible = false,
                )
            )
        } catch (ignored: Exception) {
            // Badge status is best effort.
        }
    }

    /**
     * Changes the selected category only when the tapped tag is not already selected and
     * containsIndex accepts the position for archiveData.tags. Without archive data it returns at
     * once.
     */
    private fun applyReadingProgress(position: Int, item: ArchiveTeaser) {
        val archiveData = archiveData ?: return
        val readingProgressChanged = item.isSelected.not() && archiveData.tags.containsIndex(position)
        if (readingProgressChanged) {
            _articleData.value = _articleData.value.copy(
                archiveData = archiveData.copy(selectedCategory = item.tagUI.key)
            )
        }
    }

    /**
     * Returns true on every path, so the caller treats each URL as handled. An external URL that
     * fails isValidUrl is sent on as an article deep link. Any other external URL opens in the
     * browser. An internal URL is resolved asynchronously, and if resolution throws, the browser
     * is used as a fallback and the error is logged.
     */
    private fun handleTeaserUrl(url: String): Boolean {

        articleUseCase.trackOutboundClick(url = url, article = article)

        if (articleUseCase.isExternalUrl(url)) {
            if (articleUseCase.isValidUrl(url).not()) {
                _events.emit(UserFlow.DeepLink.Article(url).toLaunchArgs())
                return true
            }

            _events.emit(BrowserLaunchArgs(url = url))
            return true
        }

        viewModelScope.launch {
            try {
                val newDeeplink = deepLinksManager.resolveDeepLink(url).markAsOpened()
                _events.emit(newDeeplink.toLaunchArgs())
            } catch (ex: Throwable) {
                _events.emit(BrowserLaunchArgs(url = url))
                AppLogger.log(ex)
            }
        }

        return true
    }

    /**
     * Invoked by the mapper once the web page has loaded. This is what ends the loading state
     * after a first successful load.
     */
    private fun onLoadWebPageFinished() {
        _isLoading.value = false
    }

    companion object {
        /**
         * Passed by name to the error-screen analytics event when loading fails.
         */
        private val trackingSource: Screen.Article2 = Screen.Article2.Details
    }

    data class UiState(
        val items: List<RecyclerItem> = emptyList(),
        val isLoading: Boolean = true,
    )
}
