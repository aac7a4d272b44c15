package se.braleria.weatherapp.ui.golf.index

import android.os.Bundle
import app.ui.base.BottomNavigationData
import app.ui.base.BottomNavItem
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivityGolfIndexBinding
import se.braleria.weatherapp.R

class GolfIndexActivity : ToolbarActivity<ActivityGolfIndexBinding>() {

    private val launchArgs: GolfIndexLaunchArgs by lazy { readLaunchArgs(this) }

    companion object {
        private fun readLaunchArgs(activity: GolfIndexActivity) : GolfIndexLaunchArgs
                = GolfIndexLaunchArgs.parseLaunchArgs(intent = activity.intent)
    }

    protected override fun provideScreen(): BottomNavigationData
            = BottomNavigationData(
        BottomNavItem.GOLF_INDEX,
        binding.bottomNavigation.bottomNavigation,
    )

    protected override fun initViews() {
        setSupportActionBar(binding.toolbar.toolbar)
    }

    protected override fun inflateBinding() : ActivityGolfIndexBinding
                    = ActivityGolfIndexBinding.inflate(layoutInflater)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, GolfIndexFragment.newInstance(launchArgs))
                .commit()
    }
}
