/*
 * Shows an hourly list for a combined place view in a swipe-to-refresh recycler, driven by a view
 * model built from the fragment's launch arguments. When the view is created, the recycler, an ad
 * viewability tracker and the refresh gesture are set up, then view model state and events are
 * collected while the view is at least started. Content states fill the adapter. Loading and error
 * states only toggle the refresh indicator through a short delayed job, and events open dialogs,
 * browser links or redraw ad rows.
 */
package app.combo.hours

import ad.recycler.ItemAd
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adsettings.AdSettingsLaunchArgs
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.PlaceData
import app.navigation.Route
import app.analytics.trackFragmentLifecycle
import app.combo.state.ComboUiState
import app.forecast2.ForecastAction
import base.BaseBindingFragment as BindingFragment
import keyboard.KeyboardHelper
import app.util2.setupSwipeRefresh
import impression.DwellTracker
import impression.TrackableItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.binding.ComboHoursBinding as FragmentComboHoursBinding
import se.braleria.weatherapp.ui.combo.screen.hours.adapter.ComboHoursAdapter
import se.braleria.weatherapp.util.resources.ResourcesProvider

class ComboHoursFragment : BindingFragment<FragmentComboHoursBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentComboHoursBinding
        get() = FragmentComboHoursBinding::inflate

    private val hoursAdapter: ComboHoursAdapter by inject()
    private val navigator: AnalyticsRepository2 by inject()
    /**
     * Read lazily from requireArguments, so the first access, including the view model factory's,
     * must come after the fragment's arguments are set.
     */
    private val args: ComboHoursLaunchArgs by lazy { ComboHoursLaunchArgs.fromBundle(requireArguments()) }
    private val rangeTracker: KeyboardHelper by inject()
    private val resourcesProvider: ResourcesProvider by inject()
    private val viewModel: ComboDetailsViewModel by viewModel { parametersOf(args) }
    private var visibilityTracker: DwellTracker? = null
    private var refreshJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Place data is attached to the route only when the launch data has a place name.
        trackFragmentLifecycle(navigator) {
            Route.CompareDetailsFromCompare(
                args.data.placeName?.let { PlaceData(it, args.data.placeRegionName, args.data.placeCountryName) }
            )
        }
    }

    override fun onDestroyView() {
        // The adapter belongs to the fragment and survives view recreation, so it is detached here
        // to let go of the old recycler.
        binding.comboHoursRecycler.adapter = null
        super.onDestroyView()
        // The tracker is bound to the destroyed recycler, and the next onViewCreated builds a new
        // one.
        visibilityTracker = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.onAdHidden()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onAdVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        setupRefresh()
        observeViewModel()
    }

    private fun setupRecycler() {
        with(binding.comboHoursRecycler) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = hoursAdapter
        }

        // If construction throws, visibilityTracker stays null and PokeViewabilityTracker events
        // do nothing.
        runCatching {
            visibilityTracker = DwellTracker(
                binding.comboHoursRecycler,
                listOf(
                    DwellTracker.Rule(
                        id = "mrc",
                        threshold = 0.5f,
                        durationMs = 1000,
                        callback = ::onTrackableClick,
                    ),
                ),
            )
        }
    }

    /**
     * Only ad view holders report a view, and any other trackable item is ignored by the safe
     * cast.
     */
    private fun onTrackableClick(trackable: TrackableItem) {
        (trackable as? ItemAd.ViewHolder)?.onAdViewed()
    }

    private fun setupRefresh() {
        binding.refreshLayout.setupSwipeRefresh(resourcesProvider) {
            // A swipe forces a refresh, while the collector below requests a plain refresh on
            // every start.
            viewModel.refresh(force = true)
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The child coroutines are cancelled when the view drops below STARTED and relaunched
            // when it returns, so the range report and refresh run again after each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiStateFlow.collect(::updateUi) }
                launch { viewModel.events.collect(::processEvent) }
                launch {
                    with(binding.comboHoursRecycler) {
                        // The cast holds because setupRecycler installed a LinearLayoutManager,
                        // and any other manager would throw here.
                        viewModel.onVisibleRangeChanged(rangeTracker.visibleItemsRange(this, layoutManager as LinearLayoutManager))
                    }
                }
                launch { viewModel.refresh() }
            }
        }
    }

    /**
     * Only Content touches the adapter, so the last list stays on screen through Loading and
     * Error.
     */
    private fun updateUi(state: ComboUiState) = when (state) {
        is ComboUiState.Content -> {
            updateRefreshing(false)

            hoursAdapter.submitList(state.items)
        }

        ComboUiState.Loading -> updateRefreshing(true)

        is ComboUiState.Error -> {
            updateRefreshing(false)
        }
    }

    private fun processEvent(event: ForecastAction) {
        when (event) {
            is ForecastAction.ShowAdSettings -> showDialog(event)

            is ForecastAction.NavigateAction.OpenBrowserCommand -> event.launchArgs.launch(requireContext())

            is ForecastAction.UpdateAd -> hoursAdapter.notifyItemChanged(event.position)

            // The tracker is null after onDestroyView or when its construction failed.
            ForecastAction.PokeViewabilityTracker -> visibilityTracker?.refresh()
            else -> Unit
        }
    }

    /**
     * Nothing is shown if the fragment is not attached to an activity.
     */
    private fun showDialog(args: ForecastAction.ShowAdSettings) {
        activity
            ?.supportFragmentManager
            ?.let { AdSettingsLaunchArgs(args.creativeId).showDialog(it) }
    }

    private fun updateRefreshing(refreshing: Boolean) {
        // Only the newest state wins. For example, Loading followed by Content within 100 ms
        // cancels the pending true, and the indicator only ever gets false.
        refreshJob?.cancel()
        // Delay avoids flicker of the refresh indicator on quick state changes
        refreshJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(100)
            binding.refreshLayout.isRefreshing = refreshing
        }
    }
}
