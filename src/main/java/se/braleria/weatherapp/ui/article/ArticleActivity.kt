/*
 * Hosts the article screen. It reads its launch arguments lazily from the starting intent and
 * places an ArticleFragment built from them in the main content container. It also adds a toolbar
 * menu whose share action is passed on to that fragment, and it ties the screen to the ARTICLE
 * bottom navigation item.
 */
package se.braleria.weatherapp.ui.article

import android.view.Menu
import android.view.MenuItem
import android.os.Bundle
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ArticleBinding as ActivityArticleBinding
import se.braleria.weatherapp.R

class ArticleActivity : ToolbarActivity<ActivityArticleBinding>() {

    /**
     * Lazy, so the intent is read only on first use, which happens in onCreate when there is no
     * saved state.
     */
    private val launchArgs: ArticleLaunchArgs by lazy {
        ArticleLaunchArgs.fromIntent(intent)
    }

    override fun inflateBinding(): ActivityArticleBinding {
        return ActivityArticleBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it here would discard that restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.main_content, ArticleFragment.newInstance(launchArgs))
                    .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.article_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_share -> {
                shareArticle()
                // This return leaves the function directly with true, so the menu event is treated
                // as handled.
                return true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    private fun shareArticle() {
        // The safe cast means sharing does nothing if the container holds no ArticleFragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.main_content) as? ArticleFragment
        fragment?.launchIntent()
    }

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(BottomNavItem.ARTICLE, binding.articleBottomNav.bottomNavigation)
    }

    override fun initViews() {

        setSupportActionBar(binding.toolbarContainer.toolbar)

    }
}
