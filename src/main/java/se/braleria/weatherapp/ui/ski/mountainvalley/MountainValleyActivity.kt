/*
 * Shows the mountain and valley forecasts for one ski resort as a list. The launch arguments are
 * read from the intent and handed to the view model as Koin parameters. The view model's `uiState`
 * then drives the adapter, which uses divider and sticky-header decorations. The same arguments
 * also build the route used for analytics tracking.
 */
package se.braleria.weatherapp.ui.ski.mountainvalley

import android.os.Bundle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.AnalyticsEvent as ForecastReported
import app.analytics.PlaceData
import androidx.recyclerview.widget.DividerItemDecoration
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.analytics.trackLifecycle
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ForecastMountainValleyBinding
import ski.mountainvalley.forecast.MountainValleyViewModel
import app.header.StickyHeaderDecoration
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.navigation.Route
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ski.mountainvalley.adapter.MountainValleyAdapter

class MountainValleyActivity : ToolbarActivity<ForecastMountainValleyBinding>() {

    /**
     * This is lazy because the activity's intent cannot be read during construction. It is first
     * read when the view model factory or the analytics route needs it.
     */
    private val launchArgs: MountainValleyLaunchArgs by lazy { createLaunchArgs(this) }

    /**
     * The view model gets `launchArgs` as its Koin parameter, so its data comes from the same
     * intent extra.
     */
    private val viewModel: MountainValleyViewModel by viewModel { createFormatter(this) }

    private val adapter: MountainValleyAdapter by inject()

    /**
     * This ties the screen to the `SKI_MOUNTAIN_VALLEY` bottom navigation entry.
     */
    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(BottomNavItem.SKI_MOUNTAIN_VALLEY, binding.bottomNav.bottomNavigation)
    }

    private val service: AnalyticsRepository2 by inject()

    private val resourceProvider: ResourcesProvider by inject()


    override fun initViews() {
        setSupportActionBar(binding.toolbar.toolbar)
    }

    override fun inflateBinding(): ForecastMountainValleyBinding {
        return ForecastMountainValleyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The recycler gets its adapter and decorations before state collection starts, so every
        // emitted state has a list to update.
        setupRecyclerView()
        observeForecasts()

        // Lifecycle tracking is keyed by a route that is built from the resort launch arguments.
        trackLifecycle(service) { createUseCase(this) }
    }

    private fun setupRecyclerView() = with(binding.recycler) {
        layoutManager = LinearLayoutManager(this@MountainValleyActivity)
        adapter = this@MountainValleyActivity.adapter
        // A divider is added only when the drawable resolves; a null drawable skips the
        // decoration.
        resourceProvider.getDrawable(
            this@MountainValleyActivity,
            R.drawable.divider_hor_solid_1
        )?.let { d ->
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(d) })
        }
        // The sticky headers read from the same adapter instance that holds the list items, so
        // both stay in sync on each update.
        StickyHeaderDecoration(this@MountainValleyActivity.adapter)
            .attachTo(this)
    }

    private fun observeForecasts() {
        // `flowWithLifecycle` collects only while the lifecycle is at least STARTED, and
        // collection resumes when the screen returns. Each emitted state replaces both the items
        // and the headers in the adapter.
        viewModel.uiState
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                adapter.update(state.recyclerItems, state.headers)
            }
            .launchIn(lifecycleScope)
    }

    companion object {
        private fun createUseCase(activity: MountainValleyActivity): ForecastReported =
            Route.SkiMountainValley(
                place = activity.launchArgs.let { PlaceData(it.skiResortName.orEmpty(), it.skiResortRegion, it.skiResortCountry) }
            )

        private fun createLaunchArgs(activity: MountainValleyActivity) =
            MountainValleyLaunchArgs.fromIntent(activity.intent)

        /**
         * This wraps the launch arguments as Koin parameters for the view model.
         */
        private fun createFormatter(activity: MountainValleyActivity) =
            parametersOf(activity.launchArgs)
    }
}
