/*
 * Hosts the articles index screen by placing an archive fragment in its container and connecting
 * two view models. Article data from ArticlesViewModel is pushed into ArchiveViewModel for
 * display. Archive selection events open the chosen article. Screen views are tracked with UTM
 * data taken from the launch source.
 */
package se.braleria.weatherapp.ui.articles

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toUtmData
import app.analytics.trackLifecycle
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import archive.ArchiveFragment
import articles.ArticlesViewModel
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivityArticlesBinding
import kotlinx.coroutines.launch
import app.userflow.utmArgsOrNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.navigation.Route
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.archive.ArchiveMode
import se.braleria.weatherapp.ui.archive.ArchiveViewModel
import se.braleria.weatherapp.ui.article.ArticleLaunchArgs

class ArticlesActivity : ToolbarActivity<ActivityArticlesBinding>() {

    /**
     * Lazy, so the intent is read only on first use; fromIntent falls back to default arguments
     * when the extra is missing.
     */
    private val launchArgs by lazy { ArticlesLaunchArgs.fromIntent(intent) }

    private val analyticsRepository by inject<AnalyticsRepository2>()
    /**
     * Koin passes the articles mode and the launch source as constructor parameters, so launchArgs
     * is resolved when this view model is first created.
     */
    private val archiveViewModel by viewModel<ArchiveViewModel> {
        parametersOf(
            ArchiveMode.Articles,
            launchArgs.source
        )
    }
    private val articlesViewModel by viewModel<ArticlesViewModel>()

    override fun provideScreen() = BottomNavigationData(
        BottomNavItem.ARTICLES,
        binding.bottomNavigation.bottomNavigation
    )

    override fun initViews() {
        setSupportActionBar(binding.toolbar.toolbar)
    }

    override fun inflateBinding() = ActivityArticlesBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        collectFlows()

        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, and replacing it would discard that restored instance.
        savedInstanceState ?: showArchiveFragment()
        trackLifecycle(analyticsRepository) {
            Route.ArticlesIndex(utm = launchArgs.source.utmArgsOrNull()?.toUtmData())
        }
    }

    private fun showArchiveFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.articles_archive_container, ArchiveFragment())
            .commit()
    }

    private fun collectFlows() {
        lifecycleScope.launch {
            // The separate inner launches let both flows collect concurrently, because one collect
            // never returns and would otherwise block the other.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    articlesViewModel.articles.collect {
                        archiveViewModel.showArchiveData(
                            it,
                            scrollToSelected = true
                        )
                    }
                }
                launch { archiveViewModel.events.collect { openScreen(ArticleLaunchArgs(it)) } }
            }
        }
    }
}
