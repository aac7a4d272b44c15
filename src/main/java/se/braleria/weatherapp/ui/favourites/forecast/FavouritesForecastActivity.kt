/*
 * Shows the forecast screen for one favourite place: a notification list above a tab-linked
 * ViewPager2 of forecast pages, with swipe-to-refresh and two error views. ForecastViewModel
 * supplies the resource state, the page index and the forecast data. The activity draws the state
 * and passes the data and refresh requests on to RefreshViewModel. Loads start in onStart and are
 * cancelled in onStop, where the refresh model's forecast is also cleared. The order of steps in
 * onCreate matters: setupRecyclerView assigns linearLayoutManager before observeVisibleItems reads
 * it.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.foreground.ForegroundListener
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.ActivityFavouritesForecastBinding
import androidx.recyclerview.widget.DividerItemDecoration
import app.forecast2.ForecastToolbarUI
import app.forecast2.ForecastViewModel as RefreshViewModel
import java.io.IOException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import connectivity.NetworkState as NetworkEventViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import keyboard.KeyboardHelper as ListScrollTracker
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import app.forecast2.RefreshTrigger
import se.braleria.weatherapp.ui.main.adapter.MainPagerAdapter
import recycler.RecyclerItem
import se.braleria.weatherapp.ui.notifications.NotificationAdapter
import app.util2.setupSwipeRefresh
import tabs.TabStyler
import se.braleria.weatherapp.ui.push.prompt.PushPromptLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager

class FavouritesForecastActivity :
    ToolbarActivity<ActivityFavouritesForecastBinding>() {

    /**
     * Built from launch args parsed out of the launching intent; the delegate is lazy and is first
     * read in onCreate, when the intent is already set.
     */
    private val forecastViewModel: FavouritesForecastViewModel by viewModel {
        parametersOf(
            FavouritesForecastLaunchArgs.fromIntent(
                intent
            )
        )
    }
    private val refreshViewModel: RefreshViewModel by viewModel()

    private val networkEventViewModel: NetworkEventViewModel by inject()
    private val navigationManager: NavigationManager by inject()

    /**
     * The adapter is injected with this activity as its parameter.
     */
    private val pagerAdapter: MainPagerAdapter by inject {
        parametersOf(this)
    }
    private val notificationAdapter: NotificationAdapter by inject()

    /**
     * Registered when the activity is constructed, since the result API needs registration before
     * the activity starts; its result callback ignores the result.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
        }

    private val listScrollTracker: ListScrollTracker by inject()

    /**
     * Assigned in setupRecyclerView; observeVisibleItems also needs it, so it must run after that
     * setup.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * When this holder fires its event, it asks for a network refresh; onResume and onPause pass
     * it the activity's own resume and pause.
     */
    private val pageChangeCallbackHolder = object : ForegroundListener() {
        override fun onReturnedToForeground() {
            refreshViewModel.refresh(RefreshTrigger.NetworkRefresh)
        }
    }

    /**
     * Tells the refresh model which page is selected; onDestroy removes it from the pager.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            refreshViewModel.setPageIndex(position)
        }
    }

    override fun inflateBinding(): ActivityFavouritesForecastBinding =
        ActivityFavouritesForecastBinding.inflate(layoutInflater)

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(BottomNavItem.FAVOURITES_FORECAST, binding.bottomNavigation.bottomNavigation)
    }

    override fun initViews() {
        setSupportActionBar(binding.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState()
        setupSwipeRefresh()
        setupRecyclerView()
        setupViewPager()
        setupTabs()
        observeNetworkEvents()
        observeVisibleItems()
        // Called last, so the observers in observeState are already collecting when the launch
        // args are applied.
        forecastViewModel.applyLaunchArgs()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar Up button closes the screen; the item still goes to super, whose result is
        // returned.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()
        pageChangeCallbackHolder.onActivityPaused(this)
    }

    override fun onResume() {
        super.onResume()
        pageChangeCallbackHolder.onActivityResumed(this)
    }

    override fun onStart() {
        super.onStart()
        forecastViewModel.loadForecasts()
    }

    override fun onStop() {
        super.onStop()
        // Stopping cancels loads that are still running and drops the refresh model's forecast, so
        // onStart loads again from scratch.
        forecastViewModel.cancelLoads()
        refreshViewModel.clearForecast()
    }

    private fun observeVisibleItems() {
        // flowWithLifecycle uses STARTED by default, so impressions are only tracked while the
        // screen is at least started.
        val range = listScrollTracker.visibleItemsRange(
            binding.mainNotificationsRecycler,
            linearLayoutManager
        )
            .flowWithLifecycle(lifecycle)
        range.onEach {
            forecastViewModel.trackImpressions(it)
        }
            .launchIn(lifecycleScope)
    }

    private fun observeNetworkEvents() {
        networkEventViewModel.onNetworkTurnedOnEvent
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                refreshViewModel.refresh(RefreshTrigger.NetworkRefresh)
            }
            .launchIn(lifecycleScope)
        networkEventViewModel.observe(this)
    }

    private fun setupRecyclerView() {
        val recycler = binding.mainNotificationsRecycler
        linearLayoutManager = LinearLayoutManager(this)
        recycler.layoutManager = linearLayoutManager
        recycler.adapter = notificationAdapter

        // The divider is added only if the drawable resolves to non-null.
        resourcesProvider
            .getDrawable(this, R.drawable.divider_hor_solid_16)
            ?.let {
                recycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply { setDrawable(it) })
            }
        // With no item animator, resubmitted notification lists show no change animations.
        recycler.itemAnimator = null
    }

    private fun setupSwipeRefresh() {
        // A swipe passes its refresh source straight to requestRefresh through the method
        // reference.
        binding.swipeContainer.setupSwipeRefresh(resourcesProvider) { refreshViewModel.refresh() }
    }

    private fun setupTabs() {
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener())
        TabStyler.setupCustomViews(binding.tabLayout, R.layout.view_tab)
    }

    private fun observeState() {
        lifecycleScope.launch {
            // CREATED keeps these collectors running from onCreate until destroy, so the UI also
            // follows state changes while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    forecastViewModel.resourceState.collect { state ->
                        when (state) {
                            is ResourceState.Loading -> {
                                // Loading clears old errors and notifications and shows the
                                // spinner. It also sets the toolbar from the launch args, so the
                                // place name appears before any data arrives.
                                showEmptyState()
                                applyLaunchArgs()
                            }
                            is ResourceState.Ready -> {
                                // Ready data must be a ForecastToolbarUI; any other type makes
                                // this cast throw.
                                val forecast = state.data as ForecastToolbarUI
                                showForecast(forecast.title, forecast.subtitle, forecast.notifications.filterIsInstance<RecyclerItem>())
                            }
                            is ResourceState.Error -> {
                                // An IOException is treated as a lost connection, which shows a
                                // view with no retry button. Any other error shows the retry view.
                                if (state.throwable is IOException) {
                                    showNetworkError()
                                } else {
                                    showError()
                                }
                            }
                            ResourceState.Success -> Unit
                        }
                    }
                }
                launch {
                    forecastViewModel.hours.collect { index ->
                        binding.viewPager.post {
                            binding.viewPager.currentItem = index
                        }
                    }
                }
                launch {
                    forecastViewModel.forecastData.collect { data ->
                        refreshViewModel.loadForecast(data)
                    }
                }
                // The loaded forecast's push prompt and push place hint open their screens.
                launch { refreshViewModel.pushPromptFlow.collect { openScreen(PushPromptLaunchArgs()) } }
                launch {
                    refreshViewModel.placeIdHints.collect {
                        navigationManager.openPushConfirmationForResult(this@FavouritesForecastActivity, it, activityResultLauncher)
                    }
                }
            }
        }
    }

    private fun setupViewPager(): ViewPager2 {
        return binding.viewPager.run {
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
            adapter = pagerAdapter
            registerOnPageChangeCallback(pageChangeCallback)
            // TabLayoutMediator needs the pager adapter set before attach, which is why adapter is
            // assigned first; each tab takes its title from the adapter.
            TabLayoutMediator(binding.tabLayout, this) { tab, pos ->
                tab.text = pagerAdapter.getTabTitle(pos)
            }.attach()
            this
        }
    }

    private fun showLoading() {
        binding.swipeContainer.isRefreshing = true
    }

    private fun hideLoading() {
        binding.swipeContainer.isRefreshing = false
    }

    private fun showError() {
        hideLoading()

        binding.error.root.isVisible = true
        binding.error.tryAgainButton.setOnClickListener {
            refreshViewModel.refresh(RefreshTrigger.Retry)
        }
    }

    private fun applyLaunchArgs() {
        val args = forecastViewModel.launchArgs.arguments
        // Both launch-arg variants give their own name and region; for example, a Place with name
        // and region A and B sets the toolbar title to A and the subtitle to B.
        val (placeName, placeState) = when (args) {
            is FavouritesForecastLaunchArgs.LaunchArgs.Place -> {
                args.placeName to args.placeRegion
            }
            is FavouritesForecastLaunchArgs.LaunchArgs.DeepLink -> {
                args.placeName to args.placeRegion
            }
        }
        setTitles(placeName, placeState)
    }

    private fun showNetworkError() {
        hideLoading()
        // The no-connection view gets no retry button here; a refresh has to come from swipe or a
        // network event.
        binding.errorNoConnection.root.isVisible = true
    }

    private fun showEmptyState() {
        binding.run {
            error.root.isVisible = false
            errorNoConnection.root.isVisible = false
        }
        // An empty list removes notifications from the previous load.
        notificationAdapter.submitList(emptyList())
        showLoading()
    }

    private fun showForecast(
        locationName: String?,
        locationState: String?,
        notifications: List<RecyclerItem>
    ) {
        binding.run {
            notificationAdapter.submitList(notifications)
            hideLoading()

            // The list, the tabs and the pager are made visible only once data is ready.
            mainNotificationsRecycler.isVisible = true
            tabLayout.isVisible = true
            setTitles(locationName, locationState)
            viewPager.isVisible = true
        }
    }

    private fun setTitles(placeName: String?, placeState: String?) {
        binding.run {
            // The action bar may be null, in which case the titles are skipped but the app bar is
            // still shown.
            supportActionBar?.title = placeName
            supportActionBar?.subtitle = placeState
            appBar.isVisible = true
        }
    }
}
