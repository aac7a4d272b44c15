/*
 * Shows the list of pollen stations and switches the screen among loading, error and content views
 * as the view model's state changes. Launch arguments are read lazily from the intent and passed
 * to the view model as Koin parameters; the same arguments feed the analytics screen event with
 * UTM data taken from their source. onCreate wires the list, the retry button and two
 * lifecycle-aware flow collectors, then sets up tracking and starts the first load. Sponsor rows
 * seen on screen are reported back to the view model.
 */
package se.braleria.weatherapp.ui.pollen.stations

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.toUtmData
import app.analytics.trackLifecycle
import app.navigation.Route
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.PollenStationsBinding
import app.userflow.utmArgsOrNull
import impression.TrackableItem
import impression.ViewOnceTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import recycler.RecyclerItem
import org.koin.core.parameter.parametersOf
import pollen.stations.PollenStationsViewModel
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.pollen.stations.adapter.PollenStationsAdapter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem

class PollenStationsActivity : ToolbarActivity<PollenStationsBinding>() {
    /**
     * Read on first use, which is when the view model is created or the analytics event is built.
     */
    private val launchArgs: PollenStationsLaunchArgs by lazy { readLaunchArgs() }

    /**
     * The view model receives the launch arguments as its construction parameter.
     */
    private val viewModel: PollenStationsViewModel by viewModel { createScopeParams() }
    private val presenter: AnalyticsRepository by inject()
    private val adapter: PollenStationsAdapter by inject()

    private fun readLaunchArgs(): PollenStationsLaunchArgs = PollenStationsLaunchArgs.fromIntent(intent)
    private fun createScopeParams(): ParametersHolder = parametersOf(launchArgs)
    /**
     * When the source yields no UTM arguments, the route is built with null UTM data.
     */
    private fun createAnalyticsEvent(): AnalyticsEvent = Route.PollenIndex(launchArgs.source.utmArgsOrNull()?.toUtmData())

    private fun onRetryClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.loadStations()
    }
    private fun onSponsorItem(trackableItem: TrackableItem) {
        // Only sponsor view holders carry a sponsorUI; any other tracked item is ignored.
        val sponsorUI = (trackableItem as? SponsorItem.ViewHolder)?.sponsorUI ?: return
        viewModel.getOnSponsorView()(sponsorUI)
    }

    /**
     * Each show method sets all three views, so exactly one of progress, error or content is
     * visible at a time.
     */
    private fun showContentView(list: List<RecyclerItem>) {
        adapter.submitList(list)
        binding.progressView.root.isVisible = false
        binding.errorView.root.isVisible = false
        binding.stationsList.isVisible = true
    }

    private fun showErrorView() {
        binding.progressView.root.isVisible = false
        binding.stationsList.isVisible = false
        binding.errorView.root.isVisible = true
    }

    private fun showLoadingView() {
        binding.stationsList.isVisible = false
        binding.errorView.root.isVisible = false
        binding.progressView.root.isVisible = true
    }

    private fun setupContent() {
        // The event is built by a lambda, so the launch arguments are read only when tracking
        // needs them.
        trackLifecycle(presenter) { createAnalyticsEvent() }
        try {
            ViewOnceTracker(binding.stationsList, onView = ::onSponsorItem)
        } catch (e: Exception) {
            // Impression tracking is optional; failures are ignored.
        }
    }

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(BottomNavItem.POLLEN_STATIONS, binding.bottomNavigation.bottomNavigation)
    }

    override fun initViews() {
        setSupportActionBar(binding.toolbar.toolbar)
    }

    override fun inflateBinding(): PollenStationsBinding {
        return PollenStationsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.stationsList.run {
            layoutManager = LinearLayoutManager(this@PollenStationsActivity)
            adapter = this@PollenStationsActivity.adapter
            isNestedScrollingEnabled = false
        }
        binding.errorView.tryAgainButton.setOnClickListener(::onRetryClick)
        // flowWithLifecycle stops collection while the activity is below STARTED and restarts it
        // on return. Every ResourceState case maps to one view.
        viewModel.getState()
            .flowWithLifecycle(lifecycle)
            .onEach { resource ->
                when (resource) {
                    is ResourceState.Loading -> showLoadingView()
                    is ResourceState.Ready -> showContentView(resource.data)
                    is ResourceState.Error -> showErrorView()
                    ResourceState.Success -> Unit
                }
            }
            .launchIn(lifecycleScope)
        // Each value from stationsFlow is passed to handleLaunchArgs, also only while the activity
        // is started.
        viewModel.getStationsFlow()
            .flowWithLifecycle(lifecycle)
            .onEach { openScreen(it) }
            .launchIn(lifecycleScope)

        // Both collectors and the tracker are in place before the first load begins.
        setupContent()
        viewModel.loadStations()
    }
}
