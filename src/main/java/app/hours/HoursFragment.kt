/*
 * Builds the hours forecast list and wires it to two view models: the activity-scoped
 * ForecastViewModel, shared across timescales, and this screen's HoursViewModel. Forecast
 * emissions pass through ForecastCollectJob into HoursViewModel.setForecast, using screen
 * dimensions derived from an estimated viewport height. The view model's visible-range flow then
 * feeds hoursAdapter.update. Action events drive ad item refreshes, the ad settings dialog and
 * navigation. onViewCreated must configure the RecyclerView before observing, since the collectors
 * read layoutManager and the adapter; onDestroyView undoes the observer registration.
 */
package app.hours

import ad.recycler.ItemAd
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PlaceData
import app.adsettings.AdSettingsLaunchArgs
import app.forecast2.ForecastAction
import app.forecast2.ForecastCardState
import base.BaseBindingFragment
import app.ui.binding.FragmentHoursBinding
import app.navigation.ContentItem
import app.util2.collectWhenStarted
import app.util2.setupSwipeRefresh
import app.forecast2.ForecastViewModel
import ui.ads.fullscreen.FullscreenAdItems
import app.header.StickyHeaderDecoration
import impression.DwellTracker
import impression.TrackableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import keyboard.KeyboardHelper
import screen.DependencyProvider
import weather.model.WeatherPlaceData
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.hours.adapter.HoursAdapter
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.ui.recycler.PreCachingCoordinatorLayoutManager
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2

/**
 * Screen showing the Hours weather data.
 **/
class HoursFragment : BaseBindingFragment<FragmentHoursBinding>() {

  /**
   * Set in setupRecyclerView and stays null if DwellTracker construction throws; cleared in
   * onDestroyView.
   */
  internal var visibilityTracker: DwellTracker? = null

  /**
   * Kept so onDestroyView can unregister this exact observer; the injected adapter lives as long
   * as the fragment, so each view recreation would otherwise add another observer.
   */
  private var dataObserver: RecyclerView.AdapterDataObserver? = null

  internal val hoursViewModel: HoursViewModel by viewModel()

  /**
   * Assigned in setupRecyclerView; ForecastCollectJob reads it, so it must not run before
   * onViewCreated.
   */
  internal lateinit var layoutManager: PreCachingCoordinatorLayoutManager

  internal val hoursAdapter: HoursAdapter by inject()

  /**
   * Supplies getScreenDimens and visibleItemsRange for ForecastCollectJob.
   */
  internal val screenDimensProvider: KeyboardHelper by inject()

  /** The view model from the parent for the whole forecast with all timescales. */
  internal val forecastViewModel: ForecastViewModel by activityViewModel()

  /**
   * Used only by measureViewportHeight.
   */
  private val viewportHeightCalculator: DependencyProvider by inject()

  private val resourcesProvider: ResourcesProvider by inject()

  private val navigationManager: NavigationManager by inject()

  private val eventTracker: AnalyticsRepository2 by inject()

  override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHoursBinding {
    return { inflater, container, attachToParent ->
      FragmentHoursBinding
        .inflate(
          inflater,
          container,
          attachToParent
        )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Pull-to-refresh reloads the shared forecast; the spinner state comes back through
    // refreshing, collected in observeViewModel.
    binding.swipeRefresh.setupSwipeRefresh(resourcesProvider) {
      forecastViewModel.refresh()
    }
    // Order matters: the collectors started next rely on layoutManager and the attached adapter.
    setupRecyclerView()
    observeViewModel()
  }

  private fun setupRecyclerView() {
    layoutManager = PreCachingCoordinatorLayoutManager(activity)
    binding.recyclerView.run {
      layoutManager = this@HoursFragment.layoutManager
      // The divider is added only if the drawable resolves; a null result leaves the list without
      // separators.
      resourcesProvider.getDrawable(
        requireContext(),
        R.drawable.divider_hor_solid_1
      )?.let {
        addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply { setDrawable(it) })
      }
      StickyHeaderDecoration(hoursAdapter).attachTo(this)
      hoursAdapter.registerAdapterDataObserver(
        object : RecyclerView.AdapterDataObserver() {
          // When a range is inserted at position 0, for example a fresh list after update, the
          // list jumps to the top instead of keeping the old offset. Inserts further down leave
          // scrolling unchanged.
          override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0) {
              this@HoursFragment.layoutManager.scrollToPosition(0)
            }
          }
        }.also { dataObserver = it }
      )
      adapter = hoursAdapter
    }

    try {
      // One rule with threshold 0.5 and duration 1000 ms, passing matching items to
      // handleTrackable. If construction throws, visibilityTracker stays null.
      visibilityTracker = DwellTracker(
        binding.recyclerView,
        listOf(
          DwellTracker.Rule(
            id = "mrc",
            threshold = 0.5f,
            durationMs = 1000L,
            callback = ::handleTrackable
          )
        )
      )
    } catch (e: Throwable) {
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Must pair with the registration in setupRecyclerView.
    dataObserver?.let { hoursAdapter.unregisterAdapterDataObserver(it) }
    dataObserver = null
    visibilityTracker = null
  }

  /**
   * Only the two ad view holder types react; any other TrackableItem is ignored.
   */
  private fun handleTrackable(trackable: TrackableItem) {
    when (trackable) {
      is ItemAd.ViewHolder -> {
        trackable.onAdViewed()
      }

      is FullscreenAdItems.FullscreenAdViewHolder -> {
        trackable.onAdViewed()
      }
    }
  }

  private fun observeViewModel() {
    // Reading viewLifecycleOwner throws when there is no view; then no collector is started.
    val owner = runCatching { viewLifecycleOwner }.getOrNull() ?: return

    forecastViewModel.refreshing.collectWhenStarted(owner) { isRefreshing ->
      binding.swipeRefresh.isRefreshing = isRefreshing
    }
    // Every event resets the hours ad state; the event value itself is not read.
    forecastViewModel.events.collectWhenStarted(owner) {
      hoursViewModel.resetAdState()
    }
    // Null states are skipped and null headers are dropped before the adapter update.
    hoursViewModel.getVisibleRangeFlow().collectWhenStarted(owner) { state ->
      state?.let { (items, headers) -> hoursAdapter.update(items, headers.filterNotNull()) }
    }
    hoursViewModel.getItemsFlow().collectWhenStarted(owner) { event ->
      when (event) {
        is ForecastAction.UpdateAd -> hoursAdapter.notifyItemChanged(event.position)
        is ForecastAction.ShowAdSettings -> AdSettingsLaunchArgs(event.creativeId).showDialog(parentFragmentManager)
        is ForecastAction.NavigateAction.OpenBrowserCommand -> navigationManager.launch(requireContext(), event.launchArgs)
        is ForecastAction.NavigateAction.WithArgs -> navigationManager.launch(requireContext(), event.launchArgs)
        else -> Unit
      }
    }
    // Both jobs run only while RESUMED: repeatOnLifecycle cancels them on pause and starts fresh
    // collection on each resume. Separate launches let the two endless collects run side by side.
    owner.lifecycleScope.launch {
      owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch { ForecastCollectJob(this@HoursFragment).invoke(this) }
        launch { HoursCollectJob(this@HoursFragment).invoke(this) }
      }
    }
  }

  /** Estimated viewport height for the given items, or 0 when it can't be measured. */
  internal fun measureViewportHeight(items: List<ForecastCardState>): Int =
    runCatching {
      // Any failure, such as requireActivity when detached, gives 0 instead of throwing into the
      // forecast collector.
      viewportHeightCalculator.getEstimatedViewportHeight(
        requireActivity(),
        DependencyProvider.ScreenType.Forecast,
        items
      )
    }.getOrNull() ?: 0

  internal fun scrollToTop() {
    binding.recyclerView.scrollToPosition(0)
  }

  internal fun trackHourEvent(place: WeatherPlaceData.SelectedPlace) {
    // Logs a ForecastHours item built from the place's name, region and country.
    eventTracker.trackEvent(
      ContentItem.ForecastHours(PlaceData(place.name, place.region, place.country))
    )
  }

  /**
   * Subscribe to forecast data changes and update the RecyclerView items accordingly.
   */
  class ForecastCollectJob(private val fragment: HoursFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      // For each forecast, steps run in order: compute dimensions, set the forecast, report the
      // visible range, then log the event.
      fragment.forecastViewModel.forecast.collect {
        // Height is estimated from the forecastNotification cards; 0 if measuring fails.
        val estimatedViewportHeight = fragment.measureViewportHeight(it.forecastNotification)

        fragment.screenDimensProvider.getScreenDimens(estimatedViewportHeight.toFloat()).let { screenDimens ->
          fragment.hoursViewModel.setForecast(it, screenDimens)
        }
        // Reports the range currently on screen, computed from the RecyclerView and layout
        // manager.
        fragment.hoursViewModel.trackVisibleRange(
          fragment.screenDimensProvider.visibleItemsRange(
            fragment.binding.recyclerView, fragment.layoutManager
          )
        )
        // Runs on every emission, so each repeated forecast logs another event.
        fragment.trackHourEvent(it.placeData.selectedPlace)
      }
    }
  }
}
