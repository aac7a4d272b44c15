/*
 * Shows the ski weather screen as a vertical list fed by the view model's UI state, with loading,
 * error and network-error blocks toggled around it. onCreate wires everything up: observers
 * subscribe to state, navigation and one-off events; the recycler gets its layout manager; retry
 * buttons call refresh; and visible ranges and sponsor views are reported back to the view model.
 * The view model is built from launch arguments read lazily from the intent, and the same
 * arguments feed the analytics route. linearLayoutManager is shared between the recycler setup and
 * the visible-item tracking.
 */
package se.braleria.weatherapp.ui.ski.main

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adsettings.AdSettingsLaunchArgs
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.toUtmData
import app.analytics.trackLifecycle
import app.navigation.Route
import app.analytics.PlaceData
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.SkiWeatherBinding
import app.userflow.utmArgsOrNull
import keyboard.KeyboardHelper
import impression.TrackableItem
import impression.ViewOnceTracker
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.ski.main.adapter.SkiAdapter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import java.io.IOException

class SkiActivity
    : ToolbarActivity<SkiWeatherBinding>() {

    // The view model is created with launchArgs as its parameter, so the intent is first parsed
    // when the view model is first needed.
    private val viewModel: SkiViewModel by viewModel { parametersOf(launchArgs) }

    private val skiAdapter: SkiAdapter by inject()

    private val keyboardHelper: KeyboardHelper by inject()

    private val analyticsRepository: AnalyticsRepository by inject()

    private val launchArgs by lazy {
        SkiLaunchArgs.factory.fromIntent(intent)
    }

    private lateinit var linearLayoutManager: LinearLayoutManager

    private fun trackVisibleItems() {
        // Each visible range is forwarded to the view model only while the lifecycle is at least
        // STARTED. linearLayoutManager must already be assigned, so setupRecycler has to run
        // first.
        keyboardHelper.visibleItemsRange(binding.skiWeatherRecycler, linearLayoutManager).flowWithLifecycle(this.lifecycle)
            .onEach {
                viewModel.trackImpressionsInRange(it)
            }
            .launchIn(this.lifecycleScope)
    }

    private fun showAdSettings(adSettings: SkiEvent.AdSettings) {
        AdSettingsLaunchArgs(adSettings.creativeId).showDialog(supportFragmentManager)
    }

    private fun setupClickListeners() {
        // Both retry buttons call the same refresh, and the outcome comes back through
        // uiStateFlow.
        binding.skiWeatherError.errorButton.setOnClickListener {
            viewModel.refresh()
        }
        binding.skiWeatherErrorNetwork.tryAgainButton.setOnClickListener {
            viewModel.refresh()
        }
    }

    private fun setupTracking() {
        // A function reference is passed, so the route is built on demand and not once here.
        trackLifecycle(analyticsRepository, ::createAnalyticsEvent)
        try {
            ViewOnceTracker(binding.skiWeatherRecycler) { item: TrackableItem ->
                if (item !is SponsorItem.ViewHolder) return@ViewOnceTracker
                item.sponsorUI?.let { viewModel.onSponsorVisible(it) }
            }
        } catch (e: Exception) {
            // Impression tracking is optional; failures are ignored
        }
    }

    // place and utmData become null when launchArgs is null. utmData is also null when source or
    // its utm arguments are absent.
    private fun createAnalyticsEvent() = Route.SkiWeatherDetails(
        place = launchArgs?.let { PlaceData(it.placeName.orEmpty(), it.placeRegion, it.placeCountry) },
        utm = launchArgs?.source?.utmArgsOrNull()?.toUtmData(),
    )


    private fun setupRecycler() {
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Insertions at position 0 force a scroll to the top. For example, Loading clears the list
        // and Ready then inserts every row starting at 0, so a refreshed list always opens at its
        // first row.
        skiAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0)
                    linearLayoutManager.scrollToPosition(0)
            }
        })

        binding.skiWeatherRecycler.adapter = skiAdapter
        binding.skiWeatherRecycler.layoutManager = linearLayoutManager
    }

    private fun setupObservers() {
        // Loading empties the list before showing the spinner. Error changes only the blocks and
        // leaves the adapter's current list in place. IOException selects the network block; any
        // other throwable selects the generic one.
        viewModel.uiStateFlow.flowWithLifecycle(lifecycle)
            .onEach { state ->
                when (state) {
                    is ResourceState.Loading -> {
                        skiAdapter.submitList(emptyList())
                        showLoadingState()
                    }
                    is ResourceState.Ready -> {
                        skiAdapter.submitList(state.data)
                        showContent()
                    }
                    is ResourceState.Error -> {
                        if (state.throwable is IOException) {
                            showNetworkError()
                        } else {
                            showErrorState()
                        }
                    }
                    ResourceState.Success -> Unit
                }
            }
            .launchIn(this.lifecycleScope)

        viewModel.navigationFlow
            .flowWithLifecycle(this.lifecycle)
            .onEach { args -> args.launch(this) }
            .launchIn(this.lifecycleScope)

        // dataFlow is collected with no action, only to keep it running while the screen is
        // resumed. It is cancelled on pause and restarted on resume.
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.dataFlow.collect()
            }
        }
        this.lifecycleScope.launch {
            // The lifecycle leaves CREATED only when the activity is destroyed, so this triggers
            // one refresh per activity instance.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.refresh()
            }
        }
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Events are handled only while RESUMED. ItemChanged redraws the single row at its
                // position instead of resubmitting the list.
                viewModel.uiEventFlow.collect { event ->
                    when (event) {
                        is SkiEvent.AdSettings -> showAdSettings(event)
                        is SkiEvent.ItemChanged -> skiAdapter.notifyItemChanged(event.position)
                        is SkiEvent.Navigate -> event.query.launch(this@SkiActivity)
                    }
                }
            }
        }
    }

    private fun showContent() {
        binding.skiWeatherProgress.root.visibility = View.GONE
        binding.skiWeatherError.root.visibility = View.GONE
        binding.skiWeatherErrorNetwork.root.visibility = View.GONE
        binding.skiWeatherRecycler.visibility = View.VISIBLE
    }

    private fun showErrorState() {
        binding.skiWeatherProgress.root.visibility = View.GONE
        binding.skiWeatherError.root.visibility = View.VISIBLE
    }

    private fun showNetworkError() {
        binding.skiWeatherProgress.root.visibility = View.GONE
        binding.skiWeatherErrorNetwork.root.visibility = View.VISIBLE
    }

    private fun showLoadingState() {
        // INVISIBLE keeps the list's space in the layout, while the blocks use GONE and collapse.
        binding.skiWeatherRecycler.visibility = View.INVISIBLE
        binding.skiWeatherError.root.visibility = View.GONE
        binding.skiWeatherErrorNetwork.root.visibility = View.GONE
        binding.skiWeatherProgress.root.visibility = View.VISIBLE
    }

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(BottomNavItem.SKI_WEATHER, binding.skiWeatherBottomNav.bottomNavigation)
    }

    override fun initViews() {
        setSupportActionBar(binding.skiWeatherToolbar.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupRecycler must come before trackVisibleItems, which reads linearLayoutManager. The
        // observers only start collecting once the lifecycle advances, so they do not depend on
        // the adapter being attached yet.
        setupObservers()
        setupRecycler()
        setupClickListeners()
        trackVisibleItems()
        setupTracking()
    }

    override fun inflateBinding(): SkiWeatherBinding {
        return SkiWeatherBinding.inflate(layoutInflater)
    }
}
