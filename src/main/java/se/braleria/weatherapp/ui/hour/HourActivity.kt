/*
 * Shows a paged hour-by-hour forecast for one place, using the place and time from the launch
 * intent as the view model's Koin parameters. onCreate starts collecting the view model's state
 * and sponsor events, wires the date-switch arrows and the pager, and binds the sponsor block.
 * Each PageState switches between progress, content and error views. A Loaded state fills the date
 * switch, creates the pager adapter once and moves to the selected page. Swipes and arrow taps go
 * back to the view model, which is expected to emit a new state in reply.
 */
package se.braleria.weatherapp.ui.hour

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.forecast2.ForecastAction
import app.hour.pager.PageHourAdapter
import app.hourforecast.ConsecutiveDaysHours
import app.hourforecast.PageState
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivityHourDetailsBinding
import app.ui.binding.ForecastDateSwitchBinding
import app.ui.binding.SponsorshipBinding
import se.braleria.weatherapp.util.weather.model.HourDetailsData
import se.braleria.weatherapp.ui.hour.model.PageHourDetails
import weather.hours.items.ItemSponsorship as SponsorshipItem

class HourActivity : ToolbarActivity<ActivityHourDetailsBinding>() {

    /**
     * Lazy, so the intent is read on first use rather than during construction, when the activity
     * has no intent yet.
     */
    private val launchArgs: HourActivityLaunchArgs by lazy { HourActivityLaunchArgs.fromIntent(intent) }
    private val details: HourDetailsData by lazy { launchArgs.hourDetailsData }

    /**
     * The view model is built lazily on first access, so createTracker, and with it launchArgs,
     * runs only then.
     */
    private val viewModel by viewModel<HourViewModel>(parameters = ::createTracker)

    private var adapter: PageHourAdapter? = null

    /**
     * Kept in a field so the same instance registered in setupPager can be unregistered in
     * onDestroy.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.selectPage(position)
        }
    }

    override fun provideScreen() = BottomNavigationData(BottomNavItem.HOUR, binding.bottomNav.bottomNavigation)

    override fun initViews() {
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.title = details.placeName
    }

    // Koin parameters passed to the view model
    private fun createTracker(): ParametersHolder {
        return parametersOf(createForecastData(launchArgs))
    }

    override fun inflateBinding() = ActivityHourDetailsBinding.inflate(layoutInflater)

    /**
     * Null place id, name and datetime become empty strings, while region and country are passed
     * on unchanged and may be null.
     */
    private fun createForecastData(args: HourActivityLaunchArgs) = HourViewModel.Arguments(
        args.hourDetailsData.placeId.orEmpty(),
        args.hourDetailsData.placeName.orEmpty(),
        args.hourDetailsData.placeRegion,
        args.hourDetailsData.placeCountry,
        args.hourDetailsData.datetime.orEmpty(),
        args.isFromDayDetails
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startCollecting()
        setupDateSwitch(binding.dateSwitch)
        setupPager()
        bindSponsorship()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    private fun bindSponsorship() {
        // Visibility follows hasSponsorship(), but the item is bound only when sponsorshipUI is
        // non-null, so the two checks can disagree.
        binding.sponsor.root.isVisible = launchArgs.hourDetailsData.hasSponsorship()
        launchArgs.hourDetailsData.sponsorshipUI?.let { sponsor ->
            SponsorshipItem(
                sponsorshipUI = sponsor,
                onViewLogo = viewModel::onSponsorLogoView,
                onClick = viewModel::onSponsorClick,
            ).bind(SponsorshipItem.SponsorshipViewHolder(SponsorshipBinding.bind(binding.sponsor.root)))
        }
    }

    private fun setupDateSwitch(dateBinding: ForecastDateSwitchBinding) = dateBinding.run {
        switchLeft.setOnClickListener(::onDateLeftClick)
        switchRight.setOnClickListener(::onDateRightClick)
    }

    private fun onDateLeftClick(view: View) {
        viewModel.selectPreviousHour()
    }

    private fun onDateRightClick(view: View) {
        viewModel.selectNextHour()
    }

    private fun startCollecting() {
        lifecycleScope.launch {
            // A CREATED scope is entered once per activity instance and cancelled at destroy, so
            // the collectors keep running while stopped and loadHours runs once here; retries come
            // only from onRetryClick.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.state
                        .collect(::renderState)
                }
                launch {
                    // Only browser commands are handled here
                    viewModel.sponsorEvents
                        .collect {
                            // Every other sponsor action is ignored on this screen.
                            if (it is ForecastAction.NavigateAction.OpenBrowserCommand) {
                                it.launchArgs.launch(this@HourActivity)
                            }
                        }
                }
                launch {
                    // Launched as its own child so any suspension inside loadHours does not hold
                    // up the two collectors.
                    viewModel.loadHours()
                }
            }
        }
    }

    private fun setupPager() = binding.viewPager.run {
        registerOnPageChangeCallback(pageChangeListener)
        // Leaves an 8 dp gap between neighbouring pages while swiping.
        setPageTransformer(MarginPageTransformer(resourcesProvider.dpToPx(8)))
    }

    private fun renderState(state: PageState) {
        when (state) {
            is PageState.Loaded -> {
                binding.progressBar.visibility = View.GONE
                binding.dateSwitch.root.visibility = View.VISIBLE
                binding.errorContainer.root.visibility = View.GONE
                binding.toolbar.toolbar.title = state.toolbarTitle
                bindForecast(state.consecutiveDaysHours)
                showPages(state.pages, state.selectedPageIndex)
            }
            is PageState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.dateSwitch.root.visibility = View.GONE
                binding.errorContainer.root.visibility = View.GONE
            }
            is PageState.Error -> {
                binding.progressBar.visibility = View.GONE
                binding.dateSwitch.root.visibility = View.GONE
                binding.errorContainer.root.visibility = View.VISIBLE
                // Set again on every Error state, which simply replaces the previous listener.
                binding.errorContainer.tryAgainButton.setOnClickListener(::onRetryClick)
            }
        }
    }

    private fun onRetryClick(view: View) {
        viewModel.loadHours()
    }

    private fun bindForecast(data: ConsecutiveDaysHours) {
        binding.dateSwitch.run {
            // An arrow is hidden when there is no neighbouring hour in that direction, so it
            // cannot be tapped past the ends.
            switchLeft.isVisible = data.hasPrevious
            labelLeft.text = data.previous
            dateText.text = data.current
            switchRight.isVisible = data.hasNext
            labelRight.text = data.next
        }
    }

    // Animates the page change only once the adapter already exists
    private fun showPages(pages: List<PageHourDetails>, selectedIndex: Int) = binding.run {
        // The first Loaded state builds the adapter from its pages and jumps without animation.
        // Later states only move the current item, and their page lists are not given to the
        // adapter.
        val shouldAnimate = adapter != null
        if (adapter == null) {
            adapter = PageHourAdapter(this@HourActivity, pages)
            viewPager.adapter = adapter
        }
        // When the item changes, ViewPager2 calls pageChangeListener, which passes the new
        // position on to selectPage.
        viewPager.setCurrentItem(selectedIndex, shouldAnimate)
    }
}
