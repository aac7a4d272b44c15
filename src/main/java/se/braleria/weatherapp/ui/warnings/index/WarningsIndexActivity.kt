/*
 * Hosts the warnings index screen. It reads its launch arguments from the starting intent, wires
 * the toolbar and bottom navigation through the ToolbarActivity hooks, and places a
 * WarningsIndexFragment in the main content area on first creation.
 */
package se.braleria.weatherapp.ui.warnings.index

import android.os.Bundle
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.WarningsIndexBinding
import se.braleria.weatherapp.R

class WarningsIndexActivity : ToolbarActivity<WarningsIndexBinding>() {

    /**
     * Evaluated on first use in onCreate; it is null when the intent carries no matching
     * arguments, and that null is passed on to the fragment as is.
     */
    private val launchArgs by lazy { createLaunchArgs() }

    override fun initViews() {
        setSupportActionBar(binding.toolbar.toolbar)
    }

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(BottomNavItem.WARNINGS_ALL, binding.bottomNavigation.bottomNavigation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment itself, so replacing it again would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.main_content, WarningsIndexFragment.newInstance(launchArgs))
                .commit()
        }
    }

    override fun inflateBinding(): WarningsIndexBinding = WarningsIndexBinding.inflate(layoutInflater)

    private companion object {

        fun WarningsIndexActivity.createLaunchArgs() = WarningsIndexLaunchArgs.fromIntent(intent)
    }
}
