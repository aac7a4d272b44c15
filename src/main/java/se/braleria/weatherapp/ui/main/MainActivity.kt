/*
 * Runs the main weather screen. It connects two view models and several injected helpers to a view
 * pager with tabs, a notification list, a toolbar header and an error container. State from the
 * main view model goes through applyState to either showContent or showError. The refresh
 * receiver, a returning network and a successful settings result each send a Reload action to the
 * forecast view model. In onCreate, setupNotificationList must run before observeVisibleItems
 * because it creates the layout manager that the tracker reads.
 */
package se.braleria.weatherapp.ui.main

import fi.TakeoverAdFragment
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import se.braleria.weatherapp.util.update.UpdateManager as AppUpdateHandler
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.ActivityMainBinding
import androidx.recyclerview.widget.DividerItemDecoration
import errors.SettingsNotResolvedError
import app.util2.collectWhenStarted
import com.google.android.gms.common.api.ResolvableApiException
import app.forecast2.ForecastViewModel
import app.forecast2.ForecastToolbarUI as MainState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger as Logger
import app.weather.ui.ErrorViewProvider
import app.weather.ui.ForecastViewModel as MainViewModel
import model.ForecastUIEvent
import model.TakeoverState
import app.weather.ui.requestInAppReview
import app.weather.ui.showMainContent
import app.weather.ui.showUpdateDownloadedSnackbar
import connectivity.NetworkState as NetworkMonitor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import receivers.RefreshReceiver
import recycler.RecyclerItem
import keyboard.KeyboardHelper as VisibleItemsTracker
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract
import se.braleria.weatherapp.ui.main.adapter.MainPagerAdapter
import se.braleria.weatherapp.ui.notifications.NotificationAdapter
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.ui.push.prompt.PushPromptLaunchArgs
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.update.UpdateState
import survey.SurveyService
import surveyevents.SurveyEvent
import tabs.TabStyler

/**
 * Main screen: forecast pages in a view pager with tabs, a notification list and the toolbar header.
 */
class MainActivity : ToolbarActivity<ActivityMainBinding>() {

    /**
     * Marks MAIN as the current bottom-navigation item. It reads binding, so it can only be called
     * after the screen has been inflated.
     */
    override fun provideScreen() = BottomNavigationData(BottomNavItem.MAIN, binding.bottomNavigationLayout.bottomNavigation)

    private val mainPresenter: MainViewModel by viewModel()
    private val forecastViewModel: ForecastViewModel by viewModel()

    private val permissionManager: PermissionsChecker by inject()

    private val visibleItemsTracker: VisibleItemsTracker by inject()

    /**
     * parametersOf(this) passes this activity into the adapter's injection factory.
     */
    private val mainPagerAdapter: MainPagerAdapter by inject { parametersOf(this) }

    private val notificationAdapter: NotificationAdapter by inject()

    private val appUpdateManager: AppUpdateHandler by inject()

    private val networkMonitor: NetworkMonitor by inject()

    private val privacyGatewayManager: PrivacyGatewayContract.Manager by inject()

    private val surveyService: SurveyService by inject()

    /**
     * The launchers are registered as field initializers, so they exist before the activity
     * starts, as the Activity Result API requires. Results from this one are discarded.
     */
    private val actionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ignoreActivityResult(it)
    }

    /**
     * A settings resolution result of RESULT_OK reloads the forecast, and any other result shows
     * SettingsNotResolvedError.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            handleSettingsResult(it)
        }

    /**
     * Receives the result of the in-app update flow started from observeUpdateState.
     */
    private val appUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            onUpdateResult(it)
        }

    /**
     * Assigned in setupNotificationList and read by observeVisibleItems, so the first must run
     * before the second.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Reloads the forecast when triggered while the activity is resumed
     */
    private val refreshReceiver = object : RefreshReceiver() {
        override fun onTriggered() {
            forecastViewModel.refresh()
        }
    }

    /**
     * Reports page changes to the forecast view model
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // Scroll state is ignored, and only page selections reach the view model.
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageSelected(position: Int) {
            // The position is a pager index, and the TabLayoutMediator in setupViewPager keeps it
            // in step with the tab index.
            forecastViewModel.setPageIndex(position)
        }
    }

    override fun inflateBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun initViews() {
        // The toolbar from the included layout becomes the action bar, so menu and title handling
        // go through it.
        setSupportActionBar(binding.toolbarLayout.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTakeoverAd()
        observeWeatherState()

        // Loads the toolbar header once the activity is created.
        collectInitialState()

        setupClickListeners()
        hideBackButton()

        setupNotificationList()
        observeVisibleItems()
        setupViewPager()
        setupTabs()
        observeUpdateState()
        observeNetworkEvents()
        // Refreshes the privacy permission (ad and consent targeting read it) while this screen is created.
        privacyGatewayManager.observe(this)

        // Pass any launch args to the view model to handle
        forecastViewModel.handleLaunchArgs(MainLaunchArgs.fromIntent(intent))
        // Shows the pager and tabs and hides the notification list as the initial layout.
        // showError later hides them again on failure.
        showTabsAndPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the page callback added in setupViewPager, so the pager no longer calls into
        // this activity after destruction.
        binding.mainViewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent, so later reads of intent return it rather than the launch intent.
        setIntent(intent)
        forecastViewModel.handleLaunchArgs(MainLaunchArgs.fromIntent(intent))
    }

    override fun onStart() {
        super.onStart()
        // Fetches on every start, so returning from the background requests fresh data.
        mainPresenter.getForecast()
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause.
        refreshReceiver.register(this)
        mainPresenter.checkReviewPrompt()
    }

    override fun onPause() {
        super.onPause()
        refreshReceiver.unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 100 refreshes whatever the grant result was. Code 101 only logs the first
        // grant value, which is null if the array is empty. Other codes are ignored.
        when (requestCode) {
            100 -> {
                mainPresenter.getForecast(refresh = true)
            }
            101 -> {
                // Notification permissions
                Logger.tag("PermissionsRepository").log("Notifications perm result = ${grantResults.getOrNull(0)}")
            }
        }
    }

    private fun setupClickListeners() {
        // Passes the presenter's onFavouriteClick property straight in as the click handler.
        binding.toolbarLayout.heartButton.setOnHeartButtonClickListener(mainPresenter.onFavouriteClick)
        binding.toolbarLayout.refreshButton.setOnClickListener(::onRefreshClicked)
        binding.bottomNavigationLayout.bottomNavigation.setOnItemReselectedListener(::onBottomNavReselected)
    }

    private fun onRefreshClicked(view: View) {
        mainPresenter.getForecast(refresh = true)
    }

    private fun onBottomNavReselected(menuItem: MenuItem) {
        // Only reselecting the forecast item acts, and it re-runs selectTab for the tab that is
        // currently selected.
        if (menuItem.itemId != R.id.forecast_bottom) {
            return
        }
        selectTab(binding.mainTabLayout.selectedTabPosition)
    }

    private fun collectInitialState() {
        lifecycleScope.launch {
            // Keeps the block active from CREATED until the activity is destroyed, so
            // updateToolbar runs once per created lifecycle.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                updateToolbar()
            }
        }
    }

    private fun observeWeatherState() {
        // Every emitted state is rendered by applyState.
        mainPresenter.forecastResourceStateFlow.collectWhenStarted(this) { state ->
            applyState(state)
        }
        // The loaded forecast reaches the tabs once the takeover slot is settled (not shown, or shown and closed);
        // the takeover covers them while it is shown.
        mainPresenter.takeoverState.collectWhenStarted(this) { state ->
            binding.mainTakeoverAdContainer.visibility = if (state is TakeoverState.Ready) View.INVISIBLE else View.VISIBLE
            if (state is TakeoverState.Ready) {
                forecastViewModel.loadForecast(state.forecastData)
                mainPresenter.updateToolbar(state.forecastData)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each survey event's screen name is passed to triggerSurvey while the activity is
                // at least created.
                mainPresenter.event.collect {
                    when (it) {
                        is ForecastUIEvent.ShowSampleSurvey -> triggerSurvey(it.screen.name)
                        ForecastUIEvent.LocationPermissionDenied -> permissionManager.requestLocationPermission(this@MainActivity)
                        is ForecastUIEvent.LocationResolutionRequired -> (it.exception as? ResolvableApiException)?.let { e ->
                            settingsLauncher.launch(IntentSenderRequest.Builder(e.resolution).build())
                        }
                        ForecastUIEvent.ShowNotificationPrompt -> permissionManager.requestNotificationPermission(this@MainActivity)
                        ForecastUIEvent.ShowInAppReviewPrompt -> requestInAppReview()
                        else -> Unit
                    }
                }
            }
        }
        // The screens the view model sends the user to (search when there is no place).
        mainPresenter.navigationFlow.collectWhenStarted(this) { (it as? LaunchArgs)?.let(::openScreen) }
        // The push prompt that the loaded forecast asks for.
        forecastViewModel.pushPromptFlow.collectWhenStarted(this) { openScreen(PushPromptLaunchArgs()) }
        // The reloads that "Try again", pull to refresh, the refresh broadcast and the network coming back ask for.
        forecastViewModel.events.collectWhenStarted(this) { mainPresenter.getForecast(refresh = true) }
    }

    private fun observeNetworkEvents() {
        // Reload the forecast when the network comes back while resumed
        networkMonitor.onNetworkTurnedOnEvent
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { forecastViewModel.refresh() }
            .launchIn(lifecycleScope)
        networkMonitor.observe(this)
    }

    private fun setupNotificationList() {
        val notificationsList = binding.mainNotificationsRecycler
        linearLayoutManager = LinearLayoutManager(this)
        notificationsList.layoutManager = linearLayoutManager
        notificationsList.adapter = notificationAdapter

        // The divider is added only if the drawable resolves. Without it, the list has no
        // separators.
        resourcesProvider.getDrawable(this, R.drawable.divider_hor_solid_16)?.let {
            notificationsList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply { setDrawable(it) })
        }

        // Removing the item animator turns off change animations when submitList replaces items.
        notificationsList.itemAnimator = null
    }

    private fun observeVisibleItems() {
        // Each visible range of the notification list is reported to the presenter, and collection
        // stops when the activity is destroyed.
        visibleItemsTracker.visibleItemsRange(binding.mainNotificationsRecycler, linearLayoutManager)
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach { mainPresenter.trackImpressions(it) }
            .launchIn(lifecycleScope)
    }

    /**
     * Styles the tabs and forwards tab changes
     */
    private fun setupTabs() {
        binding.mainTabLayout.run {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // Reselecting a tab goes through selectTab, which also expands the app bar.
                    selectTab(tab.position)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    TabStyler.styleSelected(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    TabStyler.styleUnselected(tab)
                    // An unselected tab gets its unselected style, and its position is reported to
                    // the forecast view model.
                    forecastViewModel.emitTabChange(tab.position)
                }
            })
            // Applies the custom tab layout and styles to this TabLayout.
            TabStyler.setupCustomViews(this, R.layout.view_tab)
        }
    }

    private fun showTakeoverAd() {
        // Places a takeover ad fragment in its container unless one was restored there.
        if (supportFragmentManager.findFragmentById(R.id.main_takeover_ad_container) != null) {
            return
        }
        supportFragmentManager
            .beginTransaction()
            .add(R.id.main_takeover_ad_container, TakeoverAdFragment())
            .commit()
    }

    private fun observeUpdateState() {
        // Available starts the update flow with appUpdateLauncher, and Downloaded shows a
        // snackbar. Any other state does nothing.
        appUpdateManager.getUpdateStateFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach { updateState ->
                when (updateState) {
                    is UpdateState.Available -> {
                        appUpdateManager.startUpdate(
                            this@MainActivity,
                            updateState.appUpdateInfo,
                            appUpdateLauncher
                        )
                    }

                    is UpdateState.Downloaded -> showUpdateDownloadedSnackbar(
                        resourcesProvider,
                        appUpdateManager)

                    else -> Unit
                }
            }
            .launchIn(lifecycleScope)
        // Registers the update handler as a lifecycle observer of this activity.
        lifecycle.addObserver(appUpdateManager)
    }

    private fun setupViewPager(): ViewPager2 {
        binding.run {
            mainViewPager.run {
                // Keeps two pages on each side of the current page alive, so nearby swipes do not
                // rebuild them.
                offscreenPageLimit = 2
                adapter = mainPagerAdapter
                registerOnPageChangeCallback(pageChangeListener)
                // The page the launch args ask for (handleLaunchArgs) or the user last selected. A page
                // the pager already shows or scrolls to (a tapped tab, a swipe) is left alone: a jump
                // there would cut its scroll short and leave the page it passed on screen.
                forecastViewModel.pageIndex.collectWhenStarted(this@MainActivity) { if (it != currentItem) setCurrentItem(it, false) }
                // Each tab takes its title from the adapter at the same position.
                TabLayoutMediator(mainTabLayout, this) { tab, pos ->
                    tab.text = mainPagerAdapter.getTabTitle(pos)
                }.attach()
            }
            return mainViewPager
        }
    }

    /**
     * Show/hide views as appropriate for the given [error]
     */
    private fun showError(error: Throwable) {
        // An error replaces all content: the list, pager and tabs are hidden and the container is
        // rebuilt.
        binding.run {
            mainNotificationsRecycler.visibility = View.GONE
            mainViewPager.visibility = View.GONE
            mainTabLayout.visibility = View.GONE

            // Clearing first stops error views from piling up when errors repeat.
            mainErrorContainer.removeAllViews()
            // The error view receives the forecast view model and actionLauncher, whose activity
            // results are discarded.
            ErrorViewProvider(
                this@MainActivity,
                resourcesProvider,
                layoutInflater,
                permissionManager,
                forecastViewModel,
                actionLauncher
            ).createErrorView(error, mainErrorContainer).let {
                mainErrorContainer.addView(it)
            }

            mainErrorContainer.visibility = View.VISIBLE
        }
    }

    private fun showContent(title: String?, subtitle: String?, items: List<*>) {
        // Items go to the notification list and the header is updated, but the visibility of the
        // list is left to the caller.
        notificationAdapter.submitList(items.filterIsInstance<RecyclerItem>())
        setHeader(title, subtitle)
    }

    /**
     * Hides the simple notification list and shows tabs+pager
     */
    private fun showTabsAndPager() {
        binding.run {
            // The notification list stays hidden here even though showContent keeps submitting
            // items to it.
            mainNotificationsRecycler.visibility = View.GONE
            mainViewPager.visibility = View.VISIBLE
            mainTabLayout.visibility = View.VISIBLE
        }
    }

    private fun setHeader(title: String?, subtitle: String?) {
        binding.toolbarLayout.run {
            toolbarTitle.text = title
            toolbarSubtitle.text = subtitle
        }
    }

    /**
     * Renders the main screen state; loading keeps the current views.
     */
    private fun applyState(
        state: ResourceState<*>,
    ) = with(binding) {
        when (state) {
            is ResourceState.Loading, ResourceState.Success -> Unit
            is ResourceState.Ready -> {
                val data = state.data as MainState
                // Ready first calls showMainContent on the binding, then fills the list and header
                // from the state data.
                showMainContent()

                showContent(
                    title = data.title,
                    subtitle = data.subtitle,
                    items = data.notifications
                )
            }

            is ResourceState.Error -> {
                // Error hands the throwable to showError, which hides the list, pager and tabs and
                // swaps in an error view.
                showError(state.throwable)
            }
        }
    }

    private suspend fun updateToolbar() {
        // The header stays unchanged if it can't be loaded
        try {
            // A null header returns early, and any exception is caught below, so a failed load
            // leaves the toolbar as it was.
            val header = mainPresenter.getRecentToolbarUI() ?: return
            setHeader(header.title, header.subtitle)
            // The heart button's active state follows whether the header is a favorite.
            binding.toolbarLayout.heartButton.setLiked(header.isFavourite, false)
        } catch (e: Exception) {
        }
    }

    private fun selectTab(tabPosition: Int) {
        // Called both on tab reselection and on bottom-nav reselection of the forecast item.
        forecastViewModel.emitTabSelection(tabPosition)
        // Show the full header again
        binding.mainAppBar.setExpanded(true)
    }

    private fun handleSettingsResult(result: ActivityResult) {
        // Only RESULT_OK reloads. A cancel or any other code falls through to the error view.
        if (result.resultCode == RESULT_OK) {
            forecastViewModel.refresh()
            return
        }
        showError(SettingsNotResolvedError)
    }

    private fun onUpdateResult(result: ActivityResult) {
        // Only a cancellation is reported to the update handler, and other result codes are
        // ignored.
        if (result.resultCode == RESULT_CANCELED) {
            appUpdateManager.onAppUpdateCancelled()
        }
    }

    private fun ignoreActivityResult(result: ActivityResult) {
    }

    private fun triggerSurvey(eventName: String) {
        // A failing survey is logged and not rethrown, so survey errors never reach the collector
        // in observeWeatherState.
        try {
            surveyService.trigger(SurveyEvent.Named(eventName), supportFragmentManager)
        } catch (e: Exception) {
            Logger.tag("SurveyService").log("Survey event failed: $e")
        }
    }
}
