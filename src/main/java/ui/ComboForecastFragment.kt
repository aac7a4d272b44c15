/*
 * Shows a day-by-day combined forecast in a RecyclerView and is driven by two view models. The
 * activity-scoped ForecastViewModel supplies forecast data, refresh state, tab selections and
 * events. The fragment's own ForecastComboViewModel takes the bound data and emits day lists and
 * navigation targets. Set-up order matters: onViewCreated wires swipe refresh, then builds the
 * layout manager and adapter, then starts the collectors, because the collectors read
 * linearLayoutManager. Data goes from getForecast into bind with the screen dimensions, comes back
 * out through days, and reaches the adapter; an optional dwell tracker reports ads that were seen.
 *
 * Fragment showing a combined forecast, fed by two view models: its own model supplies day rows
 * and navigation actions, and an activity-scoped model supplies the combo widget payload and
 * time-scale changes. Each suspend observer runs its flows as sibling coroutines, and actions can
 * update single adapter items or refresh the dwell tracker.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.recycler.ItemAd
import recycler.RecyclerItem
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.navigation.ContentItem
import app.analytics.PlaceData
import app.adsettings.AdSettingsLaunchArgs
import app.forecast2.ForecastAction
import app.forecast2.ForecastCardState
import impression.DwellTracker
import xi.ForecastComboState
import weather.model.WeatherPlaceData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import base.BaseBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.binding.FragmentComboBinding
import se.braleria.weatherapp.ui.combo.screen.days.adapter.ComboDaysAdapter
import screen.DependencyProvider
import keyboard.KeyboardHelper
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.forecast2.ForecastViewModel
import app.util2.collectWhenStarted
import app.util2.setupSwipeRefresh
import app.timeunit.TimeScale

/**
 * Shows the combo forecast list.
 */
class ComboForecastFragment :
    BaseBindingFragment<FragmentComboBinding>() {

    private val forecastViewModel: ForecastComboViewModel by viewModel()

    private val comboAdapter: ComboDaysAdapter by inject()

    private val eventTracker: AnalyticsRepository by inject()
    private val refreshViewModel: ForecastViewModel by activityViewModel()
    private val dimensionsProvider: KeyboardHelper by inject()
    private val resourcesProvider: ResourcesProvider by inject()
    private val viewportHeightProvider: DependencyProvider by inject()

    /**
     * Assigned in setupRecyclerView. scrollToTop and forecastDataCoroutine read it, so neither may
     * run before setupRecyclerView.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Stays null when constructing DwellTracker throws, since that error is swallowed.
     */
    private var visibilityTracker: DwellTracker? = null
    private var comboDataObserver: RecyclerView.AdapterDataObserver? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentComboBinding
        get() = FragmentComboBinding::inflate

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.compareSwipeRefreshLayout.setupSwipeRefresh(
            resourcesProvider,
            { refreshViewModel.refresh() }
        )

        setupRecyclerView()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the tracker, which holds the RecyclerView of the view being destroyed.
        visibilityTracker = null
        comboDataObserver?.let { comboAdapter.unregisterAdapterDataObserver(it) }
        comboDataObserver = null
    }

    /**
     * Jumps without animation, unlike scrollListToTop, which smooth-scrolls.
     */
    private fun scrollToTop() {
        linearLayoutManager.scrollToPosition(0)
    }

    private fun scrollListToTop() {
        binding.compareRecyclerView.smoothScrollToPosition(0)
    }

    private fun setupRecyclerView() {
        val context = requireContext()

        linearLayoutManager = LinearLayoutManager(context)

        binding.compareRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager

            // When a submitted list inserts items at position 0, for example the first load into
            // an empty list, the list jumps to the top so the new leading days show.
            comboAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(
                    positionStart: Int,
                    itemCount: Int
                ) {
                    if (positionStart == 0) {
                        scrollToTop()
                    }
                }
            }.also { comboDataObserver = it })
            this.adapter = comboAdapter
        }

        // If the tracker cannot be built, the list still works but no ad impressions are reported.
        try {
            visibilityTracker = DwellTracker(
                recyclerView = binding.compareRecyclerView,
                rules = listOf(
                    DwellTracker.Rule(
                        id = "mrc",
                        threshold = 0.5f,
                        durationMs = 1000L,
                        callback = { trackableVisible ->
                            if (trackableVisible is ItemAd.ViewHolder) {
                                trackableVisible.onAdViewed()
                            }
                        }
                    )
                )
            )
        } catch (_: Throwable) {
        }
    }

    private fun estimateViewportHeight(
        forecastItems: List<ForecastCardState>
    ): Int {
        // Any failure yields 0, and that 0 is still passed to getScreenDimens.
        return try {
            viewportHeightProvider.getEstimatedViewportHeight(
                activity = requireActivity(),
                screenType = DependencyProvider.ScreenType.Forecast,
                forecastNotification = forecastItems
            )
        } catch (_: Throwable) {
            0
        }
    }

    private fun pushDays(days: List<RecyclerItem>) {
        comboAdapter.submitList(days)
    }

    private fun trackCompareEvent(place: WeatherPlaceData.SelectedPlace) {
        eventTracker.trackEvent(
            ContentItem.ForecastCompare(
                PlaceData(place.name, place.region, place.country)
            )
        )
    }

    private suspend fun forecastDataCoroutine() {
        // Each emission re-estimates the height, rebinds the view model, re-registers the visible
        // range against the current layout manager, and logs one compare event for the place.
        refreshViewModel.forecast.collect { forecastData ->

            val estimatedViewportHeight = estimateViewportHeight(forecastData.forecastNotification)
            val screenDimens = dimensionsProvider.getScreenDimens(estimatedViewportHeight.toFloat())
            forecastViewModel.bind(forecastData, screenDimens)

            forecastViewModel.observeVisibleRange(
                dimensionsProvider.visibleItemsRange(
                    binding.compareRecyclerView, linearLayoutManager
                )
            )
            trackCompareEvent(forecastData.placeData.selectedPlace)
        }
    }

    private suspend fun comboFilterCoroutine() {
        // Only Combo selections pass, so picking the Combo tab again smooth-scrolls the list to
        // the top.
        refreshViewModel.tabSelections.filter { it == TimeScale.Combo }
            .collect { scrollListToTop() }
    }

    private suspend fun CoroutineScope.observeView() = coroutineScope {
        launch {
            forecastViewModel.uiState.collect { state ->
                when (state) {
                    is ForecastComboState.Items -> pushDays(state.items)
                    // An error state leaves the list as it is.
                    ForecastComboState.Error -> Unit
                }
            }
        }
        launch {
            forecastViewModel.eventFlow.collect { action ->
                when (action) {
                    is ForecastAction.NavigateAction.OpenBrowserCommand -> action.launchArgs.launch(requireContext())
                    is ForecastAction.ShowAdSettings -> AdSettingsLaunchArgs(action.creativeId).showDialog(parentFragmentManager)
                    is ForecastAction.UpdateAd -> comboAdapter.notifyItemChanged(action.position)
                    // A missing tracker does nothing, and any exception thrown by refresh is
                    // dropped.
                    ForecastAction.PokeViewabilityTracker -> runCatching { visibilityTracker?.refresh() }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Ignores the emitted value, so every tab selection, including null, calls resume.
     */
    private class ForecastRefreshCollector(
        private val owner: ComboForecastFragment,
    ) : FlowCollector<TimeScale?> {
        override suspend fun emit(value: TimeScale?) {
            owner.forecastViewModel.resume()
        }
    }

    private fun observeViewModel() {
        // The view may already be gone when this runs.
        val lifecycleOwner = runCatching { viewLifecycleOwner }.getOrNull() ?: return

        refreshViewModel.refreshing.collectWhenStarted(lifecycleOwner) {
            // Mirrors the shared refreshing state onto the swipe indicator.
            binding.compareSwipeRefreshLayout.isRefreshing = it
        }

        // Any event, whatever its value, resumes the combo view model.
        refreshViewModel.events.collectWhenStarted(lifecycleOwner) {
            forecastViewModel.resume()
        }

        // These collectors are cancelled when the fragment pauses and restarted on resume, so
        // getForecast is collected again, and the compare event logged again, after each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { forecastDataCoroutine() }
                launch { comboFilterCoroutine() }
                launch {
                    refreshViewModel.tabSelections.collect(
                        ForecastRefreshCollector(this@ComboForecastFragment)
                    )
                }
            }
        }

        // Days and navigation keep flowing for as long as the view exists, even while stopped, so
        // the adapter holds the latest list when the fragment resumes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeView()
            }
        }
    }
}
