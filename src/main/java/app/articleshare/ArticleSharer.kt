/*
 * Builds site URLs, share intents and related-article data for articles, and reports view, reading
 * and outbound-click events. Every site URL is webUrl followed by an endpoint or an article's
 * relativeUrl, and isExternalUrl treats that same webUrl as the site prefix. Related articles come
 * from the archive repository, with two lists loaded in parallel. Sponsored-article events go to
 * articleTracker, and general events go to analyticsRepository.
 */
package app.articleshare

import analytics.AnalyticsEvent
import analytics2.PulseTrackersV2
import android.content.Intent
import android.util.Patterns
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.ui.archive.ArchiveData
import se.braleria.weatherapp.ui.archive.ArchiveRepository
import se.braleria.weatherapp.util.analytics.pulse.article.ArticleEvent

class ArticleSharer(
    private val webUrl: String,
    private val networkRepository: NetworkContract.Repository,
    private val analyticsRepository: AnalyticsRepository2,
    private val archiveRepository: ArchiveRepository,
    private val localeProvider: LocaleProvider2,
    private val articleTracker: PulseTrackersV2.ArticleTracker,
) {
    /**
     * Always appends appmode=true, and a non-Swedish locale also adds locale=en, so endpoint "/a"
     * gives webUrl + "/a?appmode=true&locale=en".
     */
    fun buildArticleUrl(endpoint: String): String {
        val argument = if (localeProvider.isSwedish) "" else "locale=en"
        return webUrl + endpoint + "?appmode=true&" + argument
    }

    /**
     * Returns null for an untagged article, or when its category holds only one article. Otherwise
     * both article lists load concurrently inside coroutineScope, so a failure in one cancels the
     * other and is rethrown here.
     */
    suspend fun loadRelatedArticles(article: Article): ArchiveData? {
        if (!article.hasTags) return null
        val category = archiveRepository.getArticleCategory(article)
        val tags = archiveRepository.getTags()
        val onlyOneArticleInThisCategory =
            archiveRepository.isOnlyOneArticleInThisCategory(tags, category)
        if (onlyOneArticleInThisCategory) return null

        return coroutineScope {
            val visibleTags = archiveRepository.getVisibleTags(tags)
            val articlesDeferred = async { archiveRepository.latestArticles() }
            val articlesInCategoryDeferred =
                async { archiveRepository.categorizedArticles(visibleTags) }
            ArchiveData(
                visibleTags,
                articlesDeferred.await(),
                articlesInCategoryDeferred.await(),
                category,
                article.relativeUrl
            )
        }
    }

    suspend fun getArticleByUrl(url: String): Article? {
        return networkRepository.articleByUrl(url)
    }

    /**
     * Sends the title as both title and subject, and the full site URL as the text. The intent is
     * wrapped in a system chooser that has no chooser title.
     */
    fun createShareIntent(article: Article): Intent {
        val title = article.title
        val url = webUrl + article.relativeUrl
        return Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TITLE, title)
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, url)
        }.let {
            Intent.createChooser(it, null)
        }
    }

    fun isValidUrl(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()

    /**
     * This is a case-insensitive prefix test, so any URL not starting with webUrl counts as
     * external.
     */
    fun isExternalUrl(url: String): Boolean = !url.startsWith(webUrl, true)

    /**
     * Loops until the calling coroutine is cancelled and reports cumulative time every five
     * seconds: 5000, then 10000, then 15000 ms, and so on.
     */
    suspend fun reportReadingProgress(it: Article) {
        var counter = 1
        while (true) {
            val delay = 5000L
            delay(delay)
            trackReadingDuration(delay * counter++, it)
        }
    }

    fun trackManualShare(title: String?) =
        analyticsRepository.trackEvent(
            AnalyticsEvent.PushNotifications(
                true,
                AnalyticsEvent.PushNotifications.PushCategory.MANUAL,
                title ?: ""
            )
        )

    fun trackArticleRead(article: Article, duration: Long) {
        analyticsRepository.trackEvent(AnalyticsEvent.ArticleTimeSpent(article, duration))
    }

    /**
     * Silently skips an article that is null, that lacks any checked field, or that is not
     * sponsored. The null checks come before the !! uses below.
     */
    private fun trackReadingDuration(duration: Long, article: Article?) {
        if (article == null || article.relativeUrl == null || article.title == null || article.sponsor == null || article.tags == null) return
        if (article.isSponsored)
            articleTracker.trackDuration(
                ArticleEvent.Duration(
                    webUrl + article.relativeUrl,
                    article.title!!,
                    article.sponsor!!,
                    article.pulseId ?: "",
                    duration
                )
            )
    }

    /**
     * A sponsored click is sent only when the URL, title and sponsor are present.
     */
    fun trackOutboundClick(url: String, article: Article?) {
        if (article?.relativeUrl != null && article.title != null && article.sponsor != null && article.isSponsored) {
            articleTracker.trackClick(
                ArticleEvent.Click(
                    webUrl + article.relativeUrl,
                    article.title!!,
                    article.sponsor!!,
                    article.pulseId ?: "",
                    url
                )
            )
        }
        // Recorded for every click, whether sponsored or not, and even when article is null.
        analyticsRepository.trackEvent(AnalyticsEvent.ExternalLinkClick(url))
    }

    /**
     * A missing title, sponsor, pulse id or publication date is sent as an empty string. The
     * category is looked up through the archive repository.
     */
    fun trackArticleView(article: Article){
        val category = archiveRepository.getArticleCategory(article)
        articleTracker.trackView(
            ArticleEvent.View(
                webUrl + article.relativeUrl,
                article.title ?: "",
                article.sponsor ?: "",
                article.pulseId ?: "",
                article.publicationDate ?: "",
                article.isSponsored,
                category,
                article.getTagsToTrack()
            )
        )
        analyticsRepository.trackEvent(AnalyticsEvent.ArticleRead(article))
    }
}
