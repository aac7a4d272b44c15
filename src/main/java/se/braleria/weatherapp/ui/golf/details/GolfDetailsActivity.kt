/*
 * Shows golf details for a place: arguments read once from the intent build a GolfDetailsFragment
 * in main_content, and the toolbar shows the place name.
 */
package se.braleria.weatherapp.ui.golf.details

import android.os.Bundle
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivityGolfDetailsBinding
import se.braleria.weatherapp.R

class GolfDetailsActivity: ToolbarActivity<ActivityGolfDetailsBinding>() {

	private val launchArgs by lazy { GolfDetailsLaunchArgs.getLaunchArgs(intent) }

	override fun inflateBinding() = ActivityGolfDetailsBinding.inflate(layoutInflater)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Skipped after recreation, since the fragment manager restores the existing fragment by
		// itself.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction()
				.replace(R.id.main_content, GolfDetailsFragment.newInstance(launchArgs))
				.commit()
		}
	}

	override fun provideScreen(): BottomNavigationData {
		return BottomNavigationData(BottomNavItem.GOLF_INDEX, binding.bottomNavigationContainer.bottomNavigation)
	}

	override fun initViews() {
		setSupportActionBar(binding.toolbarContainer.toolbar)
		supportActionBar?.run {
			// Falls back to the generic golf title when the intent carried no usable arguments.
			title = launchArgs?.place?.name ?: getString(R.string.more_golf)
		}
	}
}
