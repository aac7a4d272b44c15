/*
 * Wires the Days tab: a vertical list fed by DaysViewModel, pull-to-refresh driving the activity's
 * ForecastViewModel, and navigation events handled here. The forecast flows from the shared view
 * model into daysViewModel.setForecast together with the current screen dimensions. The items
 * DaysViewModel makes are submitted to the adapter. Every collector is tied to the view's
 * lifecycle owner rather than the fragment's, so each new view sets up its own collectors.
 */
package app.days

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adsettings.AdSettingsLaunchArgs
import app.forecast2.ForecastAction
import app.forecast2.ForecastViewModel
import app.ui.binding.DaysFragmentBinding
import app.util2.collectWhenStarted
import base.BaseBindingFragment
import forecast.PushAction
import keyboard.KeyboardHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.push.confirmation.PushConfirmationLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager

/**
 * The Days tab of the main screen: the forecast of the activity's view model, laid out as day rows
 * by [DaysViewModel]; pulling down refreshes the whole forecast.
 */
class DaysFragment : BaseBindingFragment<DaysFragmentBinding>() {

    /**
     * Scoped to this fragment, unlike forecastViewModel, which is shared through the activity.
     */
    private val daysViewModel: DaysViewModel by viewModel()

    /** The view model from the parent for the whole forecast with all timescales. */
    private val forecastViewModel: ForecastViewModel by activityViewModel()

    private val daysAdapter: DaysAdapter by inject()

    /**
     * Injected as a KeyboardHelper; it supplies both the screen dimensions and the visible-range
     * source used below.
     */
    private val screenDimensProvider: KeyboardHelper by inject()

    private val navigationManager: NavigationManager by inject()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DaysFragmentBinding =
        DaysFragmentBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same layout manager is later passed to visibleItemsRange, so it must be the one set
        // on the list.
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = daysAdapter
        // The refresh goes to the shared view model, and the spinner is turned off only by the
        // refreshing flow below.
        binding.refreshLayout.setOnRefreshListener { forecastViewModel.refresh() }

        val owner = viewLifecycleOwner
        forecastViewModel.refreshing.collectWhenStarted(owner) { binding.refreshLayout.isRefreshing = it }
        forecastViewModel.forecast.collectWhenStarted(owner) {
            // Dimensions are measured with the list's bottom padding on every forecast emission,
            // so a changed padding is picked up with the next forecast.
            daysViewModel.setForecast(it, screenDimensProvider.getScreenDimens(binding.recyclerView.paddingBottom.toFloat()))
        }
        daysViewModel.getItemsFlow().collectWhenStarted(owner) { daysAdapter.submitList(it) }
        // Event types not listed fall to else and are ignored. UpdateAd redraws only the ad row at
        // the given position, not the whole list.
        daysViewModel.getEventFlow().collectWhenStarted(owner) { event ->
            when (event) {
                is ForecastAction.NavigateAction.OpenBrowserCommand -> navigationManager.launch(requireContext(), event.launchArgs)
                is ForecastAction.NavigateAction.WithArgs -> navigationManager.launch(requireContext(), event.launchArgs)
                is ForecastAction.ShowAdSettings -> AdSettingsLaunchArgs(event.creativeId).showDialog(parentFragmentManager)
                is ForecastAction.UpdateAd -> daysAdapter.notifyItemChanged(event.position)
                is PushAction.PlaceSelectedAction -> navigationManager.launch(requireContext(), PushConfirmationLaunchArgs(event.placeId))
                is PushAction.RetryAction -> navigationManager.openNotificationsSettings(requireActivity())
                else -> Unit
            }
        }
        // Runs once per created view, after the collectors are set up.
        daysViewModel.observeVisibleRange(screenDimensProvider.visibleItemsRange(binding.recyclerView, layoutManager))
    }
}
