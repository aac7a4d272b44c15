/*
 * Shows a swim details screen in which a recycler list, a loading spinner and two error panels are
 * switched by the view model's state flow. A second flow from the view model carries one-off
 * commands: open the ad settings sheet, open a browser link, or refresh one row. onCreate wires
 * these up in a fixed order: observers, then the recycler and its layout manager, retry buttons,
 * impression tracking of visible rows, and ad and lifecycle analytics. Launch arguments parsed
 * from the intent feed both the view model and the analytics event.
 */
package se.braleria.weatherapp.ui.swim.main

import app.adsettings.AdSettingsLaunchArgs
import app.analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toPlaceData
import app.analytics.toUtmData
import app.analytics.trackLifecycle
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivitySwimBinding
import app.forecast2.ForecastAction
import impression.ViewOnceTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.Route
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import keyboard.KeyboardHelper
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import app.userflow.utmArgsOrNull
import java.io.IOException

class SwimActivity :
    ToolbarActivity<ActivitySwimBinding>() {

    /**
     * The view model gets launchArgs as its parameter, so the intent is parsed the first time the
     * view model is accessed.
     */
    private val viewModel: se.braleria.weatherapp.ui.swim.main.SwimDetailsViewModel by viewModel {
        parametersOf(launchArgs)
    }

    private val adapter: se.braleria.weatherapp.ui.swim.main.adapter.SwimAdapter by inject()
    private val scrollTracker: KeyboardHelper by inject()
    /**
     * Nullable; every reader below uses safe calls, so a null here gives null place and UTM data
     * in the analytics event rather than a crash.
     */
    private val launchArgs: se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs? by lazy { se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs.fromIntent(intent) }
    private val settingsStore: AnalyticsRepository2 by inject()

    /**
     * Assigned in setupRecycler and read by observeVisibleItems, so setupRecycler must run first
     * or the lateinit read throws UninitializedPropertyAccessException.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun provideScreen(): BottomNavigationData =
        BottomNavigationData(
            BottomNavItem.SWIM,
            binding.swimBottomNav.bottomNavigation
        )

    override fun initViews() {
        setSupportActionBar(binding.swimToolbar.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState()
        setupRecycler()
        bindClickListeners()
        observeVisibleItems()
        setupAds()
    }

    override fun inflateBinding(): ActivitySwimBinding =
        ActivitySwimBinding.inflate(layoutInflater)

    /**
     * Each visible range reported for the recycler is passed to the view model. flowWithLifecycle
     * defaults to STARTED, so ranges are collected only while the screen is at least started.
     */
    private fun observeVisibleItems() {
        scrollTracker
            .visibleItemsRange(binding.swimRecycler, linearLayoutManager)
            .flowWithLifecycle(lifecycle)
            .onEach { range ->
                viewModel.trackImpressions(range)
            }
            .launchIn(lifecycleScope)
    }

    private fun showSheet(command: ForecastAction.ShowAdSettings) =
        supportFragmentManager.let { AdSettingsLaunchArgs(command.creativeId).showDialog(it) }

    private fun bindClickListeners() {
        binding.swimError.errorButton.setOnClickListener { viewModel.start() }
        binding.swimErrorNetwork.tryAgainButton.setOnClickListener { viewModel.start() }
    }

    /**
     * Place and UTM data come from the launch arguments. When there are no arguments or no source,
     * the route is built with nulls.
     */
    private fun createSponsorState(): AnalyticsEvent =
        Route.SwimDetails(
            launchArgs?.place?.toPlaceData(),
            launchArgs?.source?.utmArgsOrNull()?.toUtmData()
        )

    @Suppress("TooGenericExceptionCaught")
    private fun setupAds() {
        trackLifecycle(settingsStore) { createSponsorState() }
        try {
            // Each view holder the tracker reports that is a sponsor holder with a non-null
            // sponsorUI is forwarded to onSponsorAdClick. All other holders are ignored.
            ViewOnceTracker(binding.swimRecycler) { item ->
                if (item is SponsorItem.ViewHolder) {
                    item.sponsorUI?.let { viewModel.getOnSponsorAdClick(it) }
                }
            }
        } catch (exception: Exception) {
            // The screen works without impression tracking, so failures are ignored
        }
    }

    private fun setupRecycler() {
        linearLayoutManager = LinearLayoutManager(this)
        binding.swimRecycler.apply {
            layoutManager = linearLayoutManager
            adapter = this@SwimActivity.adapter
        }
    }

    private fun observeState() {
        // Loading empties the list before showing the spinner, so old rows are not left behind it.
        // Ready submits the data and shows the list. An IOException picks the offline panel, and
        // any other throwable picks the generic error panel.
        viewModel.uiFlow.flowWithLifecycle(lifecycle).onEach {
            when (it) {
                is ResourceState.Loading -> {
                    adapter.submitList(emptyList())
                    showLoadingView()
                }
                is ResourceState.Ready -> {
                    adapter.submitList(it.data)
                    showContentView()
                }
                is ResourceState.Error -> {
                    if (it.throwable is IOException) showOfflineView()
                    else showErrorView()
                }
                ResourceState.Success -> Unit
            }
        }.launchIn(lifecycleScope)
        // Collection is cancelled when the activity pauses and restarts when it resumes, so
        // commands are handled only while the screen is in front.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.navigationFlow.collect { command ->
                    when (command) {
                        is ForecastAction.ShowAdSettings -> showSheet(command)
                        is ForecastAction.NavigateAction.WithArgs -> command.launchArgs.launch(this@SwimActivity)
                        is ForecastAction.UpdateAd -> adapter.notifyItemChanged(command.position)
                        else -> Unit
                    }
                }
            }
        }
        // An activity stays at least CREATED until it is destroyed, so this block runs start once
        // per activity instance. The retry buttons are the only other callers.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { viewModel.start() }
            }
        }
    }

    private fun showContentView() {
        // INVISIBLE keeps each hidden view's layout space, so switching between states does not
        // reflow the screen.
        binding.swimProgress.root.visibility = View.INVISIBLE
        binding.swimError.root.visibility = View.INVISIBLE
        binding.swimErrorNetwork.root.visibility = View.INVISIBLE
        binding.swimRecycler.visibility = View.VISIBLE
    }

    /**
     * Only the spinner is hidden here. The recycler's visibility and list are left unchanged, and
     * the same is true in showOfflineView.
     */
    private fun showErrorView() {
        binding.swimProgress.root.visibility = View.INVISIBLE
        binding.swimError.root.visibility = View.VISIBLE
        binding.swimError.errorSubtitle.setText(R.string.swim_report_error)
    }

    private fun showOfflineView() {
        binding.swimProgress.root.visibility = View.INVISIBLE
        binding.swimErrorNetwork.root.visibility = View.VISIBLE
    }

    private fun showLoadingView() {
        binding.swimRecycler.visibility = View.INVISIBLE
        binding.swimError.root.visibility = View.INVISIBLE
        binding.swimErrorNetwork.root.visibility = View.INVISIBLE
        binding.swimProgress.root.visibility = View.VISIBLE
    }
}
