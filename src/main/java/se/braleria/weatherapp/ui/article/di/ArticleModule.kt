/*
 * Registers a Koin module that scans the article and articles packages for annotated definitions
 * and supplies an ArticleSharer, built from injected network, analytics, archive, locale and
 * tracker dependencies plus a fixed site domain.
 */
package se.braleria.weatherapp.ui.article.di

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.articleshare.ArticleSharer
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.ui.archive.ArchiveRepository
import analytics2.PulseTrackersV2

@ComponentScan("se.braleria.weatherapp.ui.article", "se.braleria.weatherapp.ui.articles")
@Module
class ArticleModule {

    /**
     * Factory scope makes Koin build a new ArticleSharer on every injection instead of sharing one
     * instance.
     */
    @Factory
    fun provideArticleUseCase(
        networkRepository: NetworkContract.Repository,
        analyticsRepository: AnalyticsRepository2,
        archiveRepository: ArchiveRepository,
        localeProvider: LocaleProvider2,
        articleTracker: PulseTrackersV2.ArticleTracker
    ): ArticleSharer = ArticleSharer(
        webUrl = "https://www.forecast.example",
        networkRepository = networkRepository,
        analyticsRepository = analyticsRepository,
        archiveRepository = archiveRepository,
        localeProvider = localeProvider,
        articleTracker = articleTracker
    )
}
