/*
 * Hosts the swim index screen. It inflates its layout, sets the toolbar as the action bar and
 * marks the swim entry in the bottom navigation. It also places the swim index fragment and passes
 * it the launch arguments read from the starting intent.
 */
package se.braleria.weatherapp.ui.swim.index

import android.os.Bundle
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import se.braleria.weatherapp.R
import app.ui.binding.ActivitySwimIndexBinding

class SwimIndexActivity : ToolbarActivity<ActivitySwimIndexBinding>() {

    /**
     * The arguments are read from the intent only on first use.
     */
    private val launchArgs by lazy { createLaunchArgs() }

    override fun initViews() {
        setSupportActionBar(binding.toolbar.toolbar)
    }

    override fun inflateBinding(): ActivitySwimIndexBinding {
        return ActivitySwimIndexBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, SwimIndexFragment.newInstance(launchArgs))
                .commit()
        }
    }

    private fun createLaunchArgs(): SwimIndexLaunchArgs {
        return SwimIndexLaunchArgs.fromIntent(intent)
    }

    override fun provideScreen() = BottomNavigationData(
        BottomNavItem.SWIM_INDEX,
        binding.bottomNavigation.bottomNavigation
    )
}
