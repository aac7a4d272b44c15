package app.hours

import ad.recycler.ItemAd
import analytics.FaPlace
import analytics.toFaPlace
import analytics.toPlaceParams
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import app.ui.binding.FragmentHoursBinding
import decoration.DividerDecoration
import analytics.AnalyticsEvent
import extensions.bind
import extensions.collectIn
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
import screen.ViewportHeightCalculator
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.hours.adapter.HoursAdapter
import se.braleria.weatherapp.util.ui.recycler.PreCachingCoordinatorLayoutManager
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2

/**
 * Screen showing the Hours weather data.
 **/
class HoursFragment : BaseBindingFragment<FragmentHoursBinding>() {

  internal var visibilityTracker: DwellTracker? = null

  internal val hoursViewModel: HoursViewModel by viewModel()

  internal lateinit var layoutManager: PreCachingCoordinatorLayoutManager

  internal val hoursAdapter: HoursAdapter by inject()

  internal val screenDimensProvider: KeyboardHelper by inject()

  /** The view model from the parent for the whole forecast with all timescales. */
  internal val forecastViewModel: ForecastViewModel by activityViewModel()

  private val viewportHeightCalculator: ViewportHeightCalculator by inject()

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
    binding.hoursSwipeRefreshLayout.bind(resourcesProvider) {
      forecastViewModel.requestRefresh()
    }
    setupRecyclerView()
    observeViewModel()
  }

  private fun setupRecyclerView() {
    layoutManager = PreCachingCoordinatorLayoutManager(activity)
    binding.recyclerView.run {
      layoutManager = this@HoursFragment.layoutManager
      resourcesProvider.getDrawable(
        requireContext(),
        R.drawable.divider_hor_solid_1
      )?.let {
        addItemDecoration(DividerDecoration(drawable = it))
      }
      StickyHeaderDecoration(hoursAdapter).attachTo(this)
      hoursAdapter.registerAdapterDataObserver(
        object : RecyclerView.AdapterDataObserver() {
          override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0) {
              this@HoursFragment.layoutManager.scrollToPosition(0)
            }
          }
        }
      )
      adapter = hoursAdapter
    }

    try {
      visibilityTracker = DwellTracker(
        binding.recyclerView,
        listOf(
          DwellTracker.DwellRule(
            standard = "mrc",
            fractionVisible = 0.5f,
            durationMs = 1000L,
            action = ::handleTrackable
          )
        )
      )
    } catch (e: Throwable) {
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    visibilityTracker = null
  }

  private fun handleTrackable(trackable: TrackableItem) {
    when (trackable) {
      is ItemAd.ViewHolder -> {
        trackable.onAdViewed()
      }

      is FullscreenAdItems.FullscreenAdViewHolder -> {
        trackable.applyResponsiveLayout()
      }
    }
  }

  private fun observeViewModel() {
    val owner = runCatching { viewLifecycleOwner }.getOrNull() ?: return

    forecastViewModel.refreshing.collectIn(owner) { isRefreshing ->
      binding.hoursSwipeRefreshLayout.isRefreshing = isRefreshing
    }
    forecastViewModel.events.collectIn(owner) {
      hoursViewModel.resetAdState()
    }
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, HoursRootJob(this@HoursFragment))
    }
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED, RootEventJob(this@HoursFragment))
    }
  }

  /** Estimated viewport height for the given items, or 0 when it can't be measured. */
  internal fun measureViewportHeight(items: List<*>): Int =
    runCatching {
      viewportHeightCalculator.getEstimatedViewportHeight(
        requireActivity(),
        ViewportHeightCalculator.Source.Forecast,
        items
      )
    }.getOrNull() ?: 0

  internal fun scrollToTop() {
    binding.recyclerView.scrollToPosition(0)
  }

  internal fun trackHourEvent(place: FaPlace) {
    eventTracker.trackEvent(
      AnalyticsEvent.ForecastHours(
        params = toPlaceParams(place)
      )
    )
  }

  /**
   * Subscribe to forecast data changes and update the RecyclerView items accordingly.
   */
  class ForecastCollectJob(private val fragment: HoursFragment) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      fragment.forecastViewModel.forecast.collect {
        val estimatedViewportHeight = fragment.measureViewportHeight(it.forecastNotification)

        fragment.screenDimensProvider.getScreenDimens(estimatedViewportHeight).let { screenDimens ->
          fragment.hoursViewModel.updateItems(it, screenDimens)
        }
        fragment.hoursViewModel.updateVisibleRange(
          fragment.screenDimensProvider.visibleItemsRange(
            fragment.binding.recyclerView, fragment.layoutManager
          )
        )
        fragment.trackHourEvent(toFaPlace(it.placeData.place))
      }
    }
  }
}
