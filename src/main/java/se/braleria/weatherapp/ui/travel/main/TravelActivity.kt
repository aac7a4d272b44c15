/*
 * Drives the travel screen by wiring three recycler views, a load-more button, sponsor impression
 * tracking and four filter spinners to a view model. In onCreate it starts lifecycle-bound
 * collectors, sets up the views, shows the main progress and asks the presenter to load the
 * sponsor and spinners. It then binds four replay-one shared flows that carry spinner selections
 * to the presenter. Presenter output comes back through the internal methods here, such as
 * setSpinners, updateSponsors and handleNavigation. The collector classes in this package call
 * those methods. Several show methods switch between content, progress and error views by flipping
 * visibility in pairs.
 */
package se.braleria.weatherapp.ui.travel.main

import recycler.RecyclerItem
import app.adsettings.AdSettingsLaunchArgs
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toUtmData
import app.analytics.trackLifecycle
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BottomNavigationData
import app.ui.base.BottomNavItem
import app.ui.base.ToolbarActivity
import app.ui.binding.TravelBinding
import impression.ViewOnceTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.navigation.Route
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.ui.travel.TravelAdapter
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnersData
import se.braleria.weatherapp.util.navigation.LaunchArgs
import travelitems.TravelSpinnerItem as SpinnerItem
import se.braleria.weatherapp.ui.travel.model.Continent
import se.braleria.weatherapp.ui.travel.model.Country
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerAttribute
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerMonth
import app.userflow.utmArgsOrNull

class TravelActivity : ToolbarActivity<TravelBinding>() {
    /**
     * The intent is parsed only on first access, so it is not read while the activity is being
     * constructed. The result becomes the view model's creation parameter.
     */
    private val launchArgs: TravelLaunchArgs by lazy { TravelLaunchArgs.fromIntent(intent) }

    /**
     * Internal so the collector classes in this package can reach its flows.
     */
    internal val presenter: TravelViewModel by viewModel { parametersOf(launchArgs) }

    /**
     * Each of the three injected adapters backs one of the recycler views set up in
     * setupRecyclerViews.
     */
    private val sponsorAdapter: TravelAdapter by inject()

    private val dataAdapter: TravelAdapter by inject()

    internal val recommendAdapter: TravelAdapter by inject()

    /**
     * Passed to trackLifecycle in setupSponsorBanner.
     */
    private val sponsorState: AnalyticsRepository2 by inject()

    /**
     * With a replay of 1, the latest selection is kept. A subscriber that arrives later, such as
     * the presenter after bindFilters, still receives the current value.
     */
    private val monthFlow = MutableSharedFlow<SpinnerMonth>(1)

    private val attributeFlow = MutableSharedFlow<SpinnerAttribute>(1)

    /**
     * Internal, and collected both by the presenter through bindFilters and by continentJob.
     */
    internal val continentFlow = MutableSharedFlow<Continent>(1)

    private val countryFlow = MutableSharedFlow<Country>(1)

    /**
     * Holds the continent collector started in setSpinners so that the next call can cancel it
     * before starting another.
     */
    private var continentJob: Job? = null

    override fun provideScreen(): BottomNavigationData =
        BottomNavigationData(BottomNavItem.TRAVEL, binding.travelBottomNav.bottomNavigation)

    override fun initViews() {
        setSupportActionBar(binding.travelToolbar.toolbar)
    }

    override fun inflateBinding(): TravelBinding = TravelBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState()
        setupLoadMore()
        setupRecyclerViews()
        // The content layout stays hidden behind the main progress while the first loads requested
        // by refreshAll are running.
        showMainProgress(true)
        setupSponsorBanner()
        refreshAll()
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Runs while the lifecycle is at least CREATED and is cancelled only once it drops
            // below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) { RootCoroutine(this) }
        }
        lifecycleScope.launch {
            // Cancelled on every pause and started afresh on every resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) { StateFlowCollector() }
        }
    }

    private fun setupLoadMore() {
        binding.travelLoadMoreButton.setOnClickListener { presenter.loadNextPage() }
    }

    private fun setupRecyclerViews() {
        binding.travelRecyclerSponsor.run {
            layoutManager = LinearLayoutManager(this@TravelActivity)
            adapter = sponsorAdapter
            // Disables multi-touch splitting, so a second finger is not dispatched to a different
            // sponsor row.
            setMotionEventSplittingEnabled(false)
        }
        binding.travelRecyclerData.run {
            layoutManager = LinearLayoutManager(this@TravelActivity)
            adapter = dataAdapter
            isNestedScrollingEnabled = false
        }
        binding.travelRecyclerSpinners.run {
            layoutManager = LinearLayoutManager(this@TravelActivity)
            adapter = recommendAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Calls update on the data adapter, while reloadDataAdapter calls reload on the same adapter.
     */
    internal fun updateTravelData(list: List<RecyclerItem>) = dataAdapter.update(list)

    internal fun updateSponsors(h: SponsorItem) {
        // The sponsor adapter always receives a list holding exactly one item.
        sponsorAdapter.update(listOf(h))
    }

    internal fun handleNavigation(args: LaunchArgs) {
        args.launch(this)
    }

    /**
     * Builds four spinner rows. Each reads its starting index from the presenter and writes
     * changes back under its own string key. The country spinner starts with no titles and is
     * handed to ContinentSink along with the continent flow.
     */
    internal fun setSpinners(data: SpinnersData) {
        val continentSpinner = SpinnerItem(
            titleIds = data.continentList,
            title = getString(R.string.continent_spinner_label),
            optionFlow = continentFlow,
            selectedIndex = presenter.getSelectionIndex("continent-key"),
            onSelected = { presenter.setSelectionIndex("continent-key", it) },
        )
        val countrySpinner = SpinnerItem(
            titleIds = emptyList<Country>(),
            title = getString(R.string.country_spinner_label),
            optionFlow = countryFlow,
            selectedIndex = presenter.getSelectionIndex("country-key"),
            onSelected = { presenter.setSelectionIndex("country-key", it) },
        )
        val attributeSpinner = SpinnerItem(
            titleIds = data.attributeList,
            title = getString(R.string.sort_spinner_label),
            optionFlow = attributeFlow,
            selectedIndex = presenter.getSelectionIndex("attribute-key"),
            onSelected = { presenter.setSelectionIndex("attribute-key", it) },
        )
        val monthSpinner = SpinnerItem(
            titleIds = data.monthList,
            title = getString(R.string.month_spinner_label),
            optionFlow = monthFlow,
            selectedIndex = presenter.getSelectionIndex("month-key"),
            onSelected = { presenter.setSelectionIndex("month-key", it) },
        )
        // Without this cancel, a repeat call would leave an earlier collector feeding a country
        // spinner that is no longer displayed.
        continentJob?.cancel()
        // Launched straight in lifecycleScope rather than under repeatOnLifecycle, so it keeps
        // collecting while the activity is stopped, until it is cancelled or the activity is
        // destroyed.
        continentJob = lifecycleScope.launch { continentFlow.collect(ContinentSink(countrySpinner, this@TravelActivity)) }
        // List order sets the row order: continent, country, sort attribute, month.
        recommendAdapter.reload(
            listOf(continentSpinner, countrySpinner, attributeSpinner, monthSpinner)
                as List<RecyclerItem>
        )
    }

    /**
     * Runs at startup and again from the error retry button. Each run calls bindFilters again with
     * the same four flows.
     */
    private fun refreshAll() {
        presenter.loadSponsor()
        presenter.loadSpinners()
        presenter.bindFilters(attributeFlow, monthFlow, continentFlow, countryFlow)
    }

    internal fun showInfoDialog(b: TravelEvent.ShowAdSettings) {
        // The event's creativeId selects what the ad settings dialog shows.
        AdSettingsLaunchArgs(b.creativeId).showDialog(supportFragmentManager)
    }

    internal fun reloadDataAdapter(list: List<RecyclerItem>) = dataAdapter.reload(list)

    private fun setupSponsorBanner() {
        trackLifecycle(sponsorState) {
            // The UTM data is null when the launch source carries no UTM arguments.
            Route.TravelIndex(launchArgs.source.utmArgsOrNull()?.toUtmData())
        }
        // If building the tracker throws, the screen carries on without sponsor view tracking.
        try {
            ViewOnceTracker(binding.travelRecyclerSponsor) { item ->
                if (item is SponsorItem.ViewHolder) {
                    val ui = item.sponsorUI
                    if (ui != null) {
                        presenter.sponsorViewHandler(ui)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures while attaching the tracker are ignored.
        }
    }

    /**
     * Exactly one of the content layout and the main progress is visible after each call.
     */
    internal fun showMainProgress(show: Boolean) {
        if (show) {
            binding.travelContentLayout.isVisible = false
            binding.mainTravelProgress.isVisible = true
        } else {
            binding.travelContentLayout.isVisible = true
            binding.mainTravelProgress.isVisible = false
        }
    }

    internal fun showMonthSpinner(show: Boolean) {
        // With true, the data list and load-more button are hidden behind the data progress; with
        // false, the reverse.
        if (show) {
            binding.travelRecyclerData.isVisible = false
            binding.travelDataProgress.isVisible = true
            binding.travelLoadMoreButton.isVisible = false
        } else {
            binding.travelRecyclerData.isVisible = true
            binding.travelDataProgress.isVisible = false
            binding.travelLoadMoreButton.isVisible = true
        }
        // The sun view is gone whenever show is true and visible otherwise.
        binding.travelLoadMoreSun.isGone = show
    }

    internal fun showLoadMore(show: Boolean) {
        // Hiding uses invisible rather than gone, so the button keeps its layout space.
        if (show) binding.travelLoadMoreButton.isVisible = true else binding.travelLoadMoreButton.isInvisible = true
    }

    internal fun showDataProgress(show: Boolean) {
        binding.travelDataProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * When show is true, returns the result of the safe call on the retry button, which is null if
     * the button is not found. Otherwise returns Unit.
     */
    internal fun showErrorState(show: Boolean): Unit? {
        if (show) {
            binding.travelContentLayout.isVisible = false
            binding.travelError.isVisible = true
            // Each call replaces the button's earlier listener. The early return skips the restore
            // lines below.
            return findViewById<Button>(R.id.travel_error_button)?.setOnClickListener {
                // Retry hides the error view and reruns refreshAll.
                binding.travelError.isVisible = false
                refreshAll()
            }
        }
        binding.travelError.isVisible = false
        binding.travelContentLayout.isVisible = true
        return Unit
    }
}
