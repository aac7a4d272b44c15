/*
 * Shows the warnings list for one coordinate pair, which is passed in as latitude and longitude
 * arguments and handed to the view model as its parameter. Once the view exists, it wires
 * swipe-to-refresh and the recycler, then collects the view model's state and one-off events while
 * the view is at least started. Each state updates the list and the refresh spinner, and events
 * open the details or index screen. The data is reloaded on every resume and on each swipe.
 */
package se.braleria.weatherapp.ui.warnings.selected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.trackFragmentLifecycle
import base.BaseBindingFragment
import geo.Coordinates2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.Route
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.binding.WarningsSelectedBinding as FragmentWarningsSelectedBinding
import se.braleria.weatherapp.ui.warnings.common.adapter.WarningsAdapter
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexLaunchArgs
import app.util2.setupSwipeRefresh
import se.braleria.weatherapp.util.resources.ResourcesProvider

internal class SelectedWarningsFragment : BaseBindingFragment<FragmentWarningsSelectedBinding>() {
	/**
	 * Null when the fragment has no arguments, and the view model then receives null coordinates.
	 */
	private val args by lazy { fromBundle(arguments) }
	private val viewModel: WarningsSelectedViewModel by viewModel { parametersOf(args) }
	private val service: AnalyticsRepository2 by inject()
	private val adapter: WarningsAdapter by inject()
	private val resourcesProvider: ResourcesProvider by inject()

	/**
	 * Holds the pending spinner update so a newer render can cancel it.
	 */
	private var loadJob: Job? = null

	override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentWarningsSelectedBinding =
		FragmentWarningsSelectedBinding::inflate

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		trackFragmentLifecycle(service) { Route.WarningsIndexSelected }
	}

	override fun onResume() {
		super.onResume()
		// Reloading here refreshes the list each time the user comes back from another screen.
		viewModel.reload()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupSwipeRefresh()
		setupRecycler()
		observeViewModel()
	}

	private fun setupSwipeRefresh() {
		requireBinding().swipeRefresh.setupSwipeRefresh(resourcesProvider, viewModel::reload)
	}

	private fun setupRecycler() {
		requireBinding().recyclerView.apply {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(requireContext())
			adapter = this@SelectedWarningsFragment.adapter
		}
	}

	private fun observeViewModel() {
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Each flow gets its own child coroutine because collect suspends, so a second
				// collect written after it in sequence would never start.
				launch { viewModel.uiState.collect { state -> render(state) } }
				launch {
					viewModel.events.collect { event ->
						when (event) {
							is WarningsSelectedViewModel.UiEvent.OpenDetails -> openDetails(event.id)
							WarningsSelectedViewModel.UiEvent.OpenIndex -> openIndex()
						}
					}
				}
			}
		}
	}

	private fun render(state: WarningsSelectedViewModel.UiState) {
		showLoading(state.isLoading)
		adapter.submitList(state.items)
	}

	// Cancels any pending update and applies the refresh state after a short delay.
	private fun showLoading(loading: Boolean) {
		// If isLoading goes true and then false within 100 ms, the first job is cancelled and only
		// false is applied, so the spinner never flashes.
		loadJob?.cancel()
		loadJob = viewLifecycleOwner.lifecycleScope.launch {
			delay(100)
			requireBinding().swipeRefresh.isRefreshing = loading
		}
	}

	private fun openDetails(id: String) {
		// Context is null once the fragment is detached, and the event is then dropped.
		val ctx = context ?: return
		WarningsDetailsActivity.WarningsDetailsLaunchArgs(
			id = id,
			entryPoint = WarningsDetailsActivity.WarningsDetailsLaunchArgs.EntryPoint.SelectedIndex,
		).launch(ctx)
	}

	private fun openIndex() {
		val ctx = context ?: return
		WarningsIndexLaunchArgs().launch(ctx)
	}

	companion object {
		fun fromBundle(arguments: Bundle?): Coordinates2? {
			// A bundle that lacks either key yields 0.0 for it, because getDouble defaults to
			// that.
			arguments ?: return null
			return Coordinates2(
				latitude = arguments.getDouble("latitude"),
				longitude = arguments.getDouble("longitude"),
			)
		}

		fun newInstance(coordinates: Coordinates2): Fragment =
			SelectedWarningsFragment().apply {
				// These keys must match the ones fromBundle reads.
				arguments = bundleOf(
					"latitude" to coordinates.latitude,
					"longitude" to coordinates.longitude,
				)
			}
	}
}
