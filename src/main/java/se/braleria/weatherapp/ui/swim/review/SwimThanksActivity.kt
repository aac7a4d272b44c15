/*
 * Shows the confirmation screen after a swim water temperature report, with the toolbar and bottom
 * navigation provided by ToolbarActivity. Pressing OK closes the activity, and the screen's
 * lifecycle is reported to analytics under the water temperature confirmation route.
 */
package se.braleria.weatherapp.ui.swim.review

import app.analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.trackLifecycle
import android.os.Bundle
import android.view.View
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.SwimThanksBinding
import org.koin.android.ext.android.inject
import app.navigation.Route

class SwimThanksActivity : ToolbarActivity<SwimThanksBinding>() {
    /**
     * The AnalyticsRepository handed to trackLifecycle; Koin injects it lazily on first use.
     */
    private val viewModel by inject<AnalyticsRepository>()

    companion object {
        // The clicked view is ignored; any click just finishes this activity.
        private fun SwimThanksActivity.finishOnClick(view: View?) {
            finish()
        }

        private fun getThanksScreen(): AnalyticsEvent {
            return Route.SwimReportWaterTemperatureConfirmation
        }
    }

    override fun initViews() {
        setSupportActionBar(binding.swimThanksToolbarLayout.toolbar)
    }

    override fun inflateBinding(): SwimThanksBinding {
        return SwimThanksBinding.inflate(layoutInflater)
    }

    override fun provideScreen(): BottomNavigationData {
        val screen = BottomNavItem.SWIM_THANKS
        return BottomNavigationData(screen, binding.swimThanksBottomNav.bottomNavigation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.swimThanksButtonOk.setOnClickListener { view -> finishOnClick(view) }
        trackLifecycle(viewModel) { getThanksScreen() }
    }

}
