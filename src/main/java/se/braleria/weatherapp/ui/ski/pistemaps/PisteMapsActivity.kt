/*
 * Shows piste map images in a pager with numbered tabs. The image list comes from launch args
 * carried in the starting intent. onCreate sets up the toolbar first, then the pager from the
 * args' thumbnails, then lifecycle analytics tracking under the ski map route.
 */
package se.braleria.weatherapp.ui.ski.pistemaps

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.trackLifecycle
import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import app.navigation.Route
import org.koin.android.ext.android.inject
import se.braleria.weatherapp.R
import app.ui.binding.PisteMapsBinding
import app.slope.SlopePagerAdapter

class PisteMapsActivity : BaseActivity<PisteMapsBinding>() {
    private val viewModel: AnalyticsRepository by inject()

    /**
     * Read lazily on first use in onCreate, when the intent is available; fromIntent throws if the
     * extra is absent.
     */
    private val launchArgs: PisteMapsLaunchArgs by lazy { PisteMapsLaunchArgs.fromIntent(intent) }

    override fun inflateBinding() = PisteMapsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setupPager(launchArgs.thumbnails)

        trackLifecycle(viewModel) { Route.SkiMap }
    }

    override fun onOptionsItemSelected(
        menuItem: MenuItem
    ): Boolean {
        // The toolbar's up button closes the screen; the event still goes on to the superclass.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    private fun setupPager(thumbnails: List<String>) = with(binding) {
        pager.adapter = SlopePagerAdapter(this@PisteMapsActivity, thumbnails)
        // Swiping is turned off, so pages change only through the tabs.
        pager.isUserInputEnabled = false
        // Tabs are labelled by page number counting from 1, so position 0 shows "1".
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.text = (position + 1).toString()
        }.attach()
    }

    private fun setupToolbar() {
        with(binding) {
            setSupportActionBar(toolbarLayout.toolbar)
            // The up button shows a cross icon instead of the default arrow.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.selector_ic_cross_blue)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
}
