/*
 * Shows the pollen screen: a forecast table, a bottom list, and a map with a filter spinner, all
 * driven by PollenMainViewModel. Load requests from create, retry and swipe-to-refresh all go to
 * loadPollenData with the current night-mode flag. The view model's state flow is collected and
 * rendered as loading, error, content, a map image URL or navigation. While the activity is
 * resumed, positions reported by the two adapters are forwarded to the view model for impression
 * tracking. Scrolling of the outer scroll view feeds those adapters their visible bounds.
 */
package se.braleria.weatherapp.ui.pollen.main

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ad.recycler.ItemAd
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toUtmData
import app.analytics.trackLifecycle
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivityPollenBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.navigation.Route
import app.navigation.UiEvent
import impression.ViewOnceTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pollen.PollenRowItem
import pollenstate.PollenUiState
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.pollen.main.adapter.PollenAdapter
import se.braleria.weatherapp.ui.pollen.main.adapter.PollenBottomAdapter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import app.userflow.utmArgsOrNull
import app.util2.nudgeScroll
import app.util2.setupSwipeRefresh

class PollenActivity :
	ToolbarActivity<ActivityPollenBinding>(),
	SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Read lazily from the launching intent; first accessed when the view model is created,
	 * because the view model receives these args as a parameter.
	 */
	private val launchArgs by lazy { PollenLaunchArgs.fromIntent(intent) }
	internal val viewModel: PollenMainViewModel by viewModel { parametersOf(launchArgs) }
	private val tracker: AnalyticsRepository2 by inject()
	internal val pollenAdapter: PollenAdapter by inject()
	internal val pollenBottomAdapter: PollenBottomAdapter by inject()
	private val tableAdapter get() = pollenAdapter
	private val bottomAdapter get() = pollenBottomAdapter
	/**
	 * Assigned in setupRecyclerViews, which onCreate calls before anything else reads these.
	 */
	private lateinit var tableLayoutManager: LinearLayoutManager
	private lateinit var bottomLayoutManager: LinearLayoutManager

	override fun inflateBinding(): ActivityPollenBinding = ActivityPollenBinding.inflate(layoutInflater)

	override fun provideScreen(): BottomNavigationData = BottomNavigationData(BottomNavItem.POLLEN, binding.pollenBottomNavigation.bottomNavigation)

	override fun initViews() {
		setSupportActionBar(binding.pollenToolbar.toolbar)
	}

	/**
	 * Order matters: the recyclers get their adapters and the state collectors are registered
	 * before the first load request, so the first emitted state has views and adapters to render
	 * into.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setupRecyclerViews()
		setupScrollListener()
		setupRetryButton()
		setupSpinnerListener()
		setupSwipeRefresh()
		observeCreatedState()
		observeResumedState()
		setupTable()
		viewModel.loadPollenData(resourcesProvider.isNightModeActive(this))
	}

	override fun onPause() {
		super.onPause()
		// Reports the ad impression each time the activity leaves the foreground.
		viewModel.trackAdImpressionOnStart()
	}

	override fun onRefresh() {
		viewModel.loadPollenData(resourcesProvider.isNightModeActive(this))
	}

	private fun setupScrollListener() {
		// Both adapters look up which of their items lie inside the scroll view's bounds
		binding.pollenNestedScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
			tableAdapter.findVisibleItemPosition(Rect().also { binding.pollenNestedScrollView.getHitRect(it) })
			bottomAdapter.findVisibleItemPosition(Rect().also { binding.pollenNestedScrollView.getHitRect(it) })
		}
	}

	private fun setupRecyclerViews() {
		tableLayoutManager = LinearLayoutManager(this)
		bottomLayoutManager = LinearLayoutManager(this)

		binding.tableRecyclerView.apply {
			// Each list lays out inside the outer NestedScrollView, which does the scrolling
			// instead of the recycler.
			isNestedScrollingEnabled = false
			layoutManager = tableLayoutManager
			adapter = tableAdapter
		}

		binding.pollenBottomRecycler.apply {
			isNestedScrollingEnabled = false
			layoutManager = bottomLayoutManager
			adapter = bottomAdapter
		}
	}

	private fun setupRetryButton() {
		binding.pollenError.tryAgainButton.setOnClickListener {
			viewModel.loadPollenData(resourcesProvider.isNightModeActive(this))
		}
	}

	private fun setupSpinnerListener() {
		binding.pollenMaps.pollenSpinner.onItemSelectedListener =
			object : AdapterView.OnItemSelectedListener {
				override fun onItemSelected(
					parent: AdapterView<*>?,
					view: View?,
					position: Int,
					id: Long,
				) {
					// The selected item is passed only if it is a Labeled; otherwise null is
					// passed along with the position.
					viewModel.onPollenMapSelected(parent?.selectedItem as? PollenRowItem, position)
				}

				// No selection leaves the view model's selection unchanged.
				override fun onNothingSelected(parent: AdapterView<*>?) { }
			}
	}

	private fun observeCreatedState() {
		lifecycleScope.launch {
			// Collects for as long as the activity is at least CREATED, so state changes are
			// rendered even while stopped. A Log state's message is loaded as the map image URL,
			// and Up triggers navigation with its args.
			repeatOnLifecycle(Lifecycle.State.CREATED) { PollenLoadJob(this@PollenActivity)(this) }
		}
	}

	private fun observeResumedState() {
		lifecycleScope.launch {
			// This block restarts on every resume and is cancelled on pause, so displayed
			// positions are only tracked while resumed; the adapters' visible-position state is
			// reset first on each resume.
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				tableAdapter.resetVisibleItemPosition()
				bottomAdapter.resetVisibleItemPosition()
				// Each collect suspends indefinitely, so the two flows need separate child
				// coroutines; collecting both in sequence would never reach the second.
				launch {
					tableAdapter.displayedPosition.collect { displayed ->
						viewModel.onItemsDisplayed(displayed)
					}
				}
				launch {
					bottomAdapter.displayedPosition.collect { position: Int ->
						viewModel.trackImpressionAt(position)
					}
				}
			}
		}
	}

	/**
	 * Stops the refresh indicator and swaps the content for the error view, whose retry button
	 * triggers a new load.
	 */
	internal fun showErrorState() {
		hideRefreshing()
		binding.pollenNestedScrollView.isVisible = false
		binding.pollenError.root.isVisible = true
	}

	internal fun showContent(pollenData: PollenUiState) {
		hideRefreshing()
		showTable(pollenData.tableItems, pollenData.forecast, pollenData.isExpanded, pollenData.adData)
		setupSpinner(pollenData.mapFilters)
		bottomAdapter.submitList(pollenData.bottomItems)
		binding.pollenError.root.isVisible = false
		binding.pollenNestedScrollView.isVisible = true
		// Runs after both lists are submitted, so the delayed nudge acts on the new content.
		scheduleScrollReset()
	}

	private fun scheduleScrollReset() {
		lifecycleScope.launch {
			// Waits 300 ms, then nudges the scroll view; the coroutine belongs to lifecycleScope
			// and is dropped if the activity is destroyed first.
			delay(300)
			binding.pollenNestedScrollView.nudgeScroll()
		}
	}

	private fun showRefreshing() {
		binding.pollenSwipeContainer.isRefreshing = true
	}

	private fun hideRefreshing() {
		binding.pollenSwipeContainer.isRefreshing = false
	}

	/**
	 * Content and error are both hidden while the swipe-refresh indicator shows progress.
	 */
	internal fun showLoadingState() {
		binding.pollenError.root.isVisible = false
		binding.pollenNestedScrollView.isVisible = false
		showRefreshing()
	}

	private fun showTable(
		hours: List<RecyclerItem>,
		forecast: RecyclerItem?,
		isExpanded: Boolean,
		adData: ItemAd?,
	) {
		// The adapter receives the toggle handler as a callback and calls it with the table's
		// expanded flag.
		tableAdapter.showTableItems(hours, forecast, isExpanded, adData, TableToggleHandler(this))
	}

	internal fun onTableToggle(isExpanded: Boolean) {
		// Only expanding is tracked; a collapse sends no event.
		if (!isExpanded) return
		tracker.trackEvent(UiEvent.PollenTableExpand)
	}

	private fun setupTable() {
		// The route carries UTM data only when the launch source has UTM args; otherwise it gets
		// null.
		trackLifecycle(tracker) { Route.PollenDetails(launchArgs.source.utmArgsOrNull()?.toUtmData()) }
		// Failures while attaching the tracker are ignored
		try {
			// Each item handed back by the tracker is checked; only a SponsorItem.ViewHolder with
			// a non-null sponsorUI is forwarded to the view model's onSponsorLinkClick.
			ViewOnceTracker(binding.tableRecyclerView) { item ->
				if (item is SponsorItem.ViewHolder) {
					item.sponsorUI?.let {
						viewModel.onSponsorLinkClick.invoke(it)
					}
				}
			}
		} catch (_: Exception) { }
	}

	private fun setupSpinner(mapFilters: List<RecyclerItem>) {
		// A new adapter is built from the filters on every content state, replacing the spinner's
		// previous one.
		val adapter =
			ArrayAdapter(
				this,
				R.layout.view_pollen_spinner_item,
				mapFilters,
			)
		binding.pollenMaps.pollenSpinner.adapter = adapter
	}

	/**
	 * The placeholder shows while loading. Both listener methods return false, so Glide also
	 * delivers the result to the image view target after the listener runs.
	 */
	internal fun loadMapImage(downloadUrl: String) {
		Glide
			.with(this)
			.load(downloadUrl)
			.placeholder(R.drawable.pollen_map_placeholder)
			.listener(
				object : RequestListener<Drawable> {
					override fun onLoadFailed(
						e: GlideException?,
						model: Any?,
						target: Target<Drawable>,
						isFirstResource: Boolean,
					): Boolean {
						with(binding.pollenMaps) {
							// On failure the map content is hidden and the error view shown in its
							// place.
							pollenMapsContent.isVisible = false
							pollenMapsErrorView.isVisible = true
						}
						return false
					}

					override fun onResourceReady(
						resource: Drawable,
						model: Any,
						target: Target<Drawable>,
						dataSource: DataSource,
						isFirstResource: Boolean,
					): Boolean {
						with(binding.pollenMaps) {
							pollenMapsContent.isVisible = true
							pollenMapsErrorView.isVisible = false
							pollenMapImageView.setImageDrawable(resource)
						}
						return false
					}
				},
			).into(binding.pollenMaps.pollenMapImageView)
	}

	private fun setupSwipeRefresh() {
		// Swipe-to-refresh starts the same load as the retry button, with the night-mode flag read
		// at the moment of the swipe.
		binding.pollenSwipeContainer.setupSwipeRefresh(resourcesProvider) {
			viewModel.loadPollenData(resourcesProvider.isNightModeActive(this))
		}
	}
}
