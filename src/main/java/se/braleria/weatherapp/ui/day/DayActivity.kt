/*
 * Shows one place's forecast as a swipeable pager of days, with a date switch, a toolbar title and
 * an optional sponsor banner. Launch args parsed from the intent become the view model's
 * constructor parameter. The view model's state flow drives every view change, and its event flow
 * drives navigation. Page swipes and date-switch clicks only report back to the view model, which
 * answers with a new state, so the selected day always comes from the view model.
 */
package se.braleria.weatherapp.ui.day

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.DayDetailsBinding
import app.ui.binding.SponsorshipBinding
import app.syretra.PagerAdapter
import weather.hours.items.ItemSponsorship as SponsorshipItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI
import se.braleria.weatherapp.util.weather.model.DayDetailsData
import se.braleria.weatherapp.util.navigation.LaunchArgs

class DayActivity : ToolbarActivity<DayDetailsBinding>() {

    /**
     * Koin builds the view model with launchArgs as its parameter, so the first access here also
     * triggers the lazy parse of the intent.
     */
    private val viewModel: DayViewModel by viewModel { createParameters() }

    private val launchArgs: DayActivityLaunchArgs by lazy { createLaunchArgs() }

    override fun provideScreen() = BottomNavigationData(
        BottomNavItem.DAY,
        binding.dayDetailsBottomNavigation.bottomNavigation
    )

    override fun inflateBinding(): DayDetailsBinding =
        DayDetailsBinding.inflate(layoutInflater)

    override fun initViews() {
        setSupportActionBar(binding.dayDetailsToolbar.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startCollecting()
        registerPageListener()
    }

    private fun startCollecting() {
        lifecycleScope.launch {
            // With CREATED, both collectors keep running while the activity is stopped and are
            // cancelled only on destroy, so state still reaches the views in the background.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { viewModel.events.collect { (it as? LaunchArgs)?.let(::openScreen) } }
                launch { viewModel.state.collect { renderState(it) } }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with registerPageListener in onCreate; both use the same field instance, so this
        // removes exactly the callback that was added.
        binding.dayDetailsViewPager.unregisterOnPageChangeCallback(onPageChangeListener)
    }

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Every page change is forwarded, whether it comes from a swipe or from setCurrentItem
            // in showHours, so the view model sees every position the pager takes.
            viewModel.onPageSelected(position)
        }
    }

    private fun registerPageListener() {
        binding.dayDetailsViewPager.registerOnPageChangeCallback(onPageChangeListener)
    }

    private fun showHours(days: List<DayDetailsData>, position: Int) {
        val adapter = binding.dayDetailsViewPager.adapter as? PagerAdapter
        // When there is no adapter yet, or it is not a PagerAdapter, adapter?.days is null and
        // differs from days, so a new adapter is built. For example, on the first loaded state the
        // pager jumps to the position without animation, and a later state with equal days and
        // position 3 only scrolls.
        val updateData = adapter?.daysDetailsData != days
        if (updateData) {
            binding.dayDetailsViewPager.adapter = PagerAdapter(this, days)
        }
        // Smooth scroll only when the pages were kept
        binding.dayDetailsViewPager.setCurrentItem(position, !updateData)
    }

    private fun bindDayDetails(dates: DayUseCase.ConsecutiveDaysDates) {
        // A null neighbour date hides that arrow, for example the left arrow on the first day.
        val (prevDayDate, currentDate, nextDayDate) = dates

        binding.dayDetailsDateSwitch.switchLeft.apply {
            if (prevDayDate == null) {
                this.isVisible = false
            } else {
                binding.dayDetailsDateSwitch.labelLeft.text = prevDayDate
                // Setting the listener on every render replaces the earlier one, so one click
                // never fires twice.
                setOnClickListener {
                    viewModel.previousDay(DayViewModel.InteractionMethod.CLICK)
                }
                isVisible = true
            }
        }
        binding.dayDetailsDateSwitch.dateText.apply {
            text = currentDate
        }
        binding.dayDetailsDateSwitch.switchRight.apply {
            if (nextDayDate == null) {
                this.isVisible = false
            } else {
                binding.dayDetailsDateSwitch.labelRight.text = nextDayDate
                setOnClickListener {
                    viewModel.nextDay(DayViewModel.InteractionMethod.CLICK)
                }
                isVisible = true
            }
        }
    }

    private fun bindSponsorship(ui: SponsorshipUI?) {
        // A null sponsorship hides the banner; otherwise a fresh SponsorshipItem is bound to the
        // existing banner views on every loaded state.
        binding.dayDetailsSponsor.root.isVisible = ui != null
        if (ui != null) {
            val logoClickHandler = viewModel.logoClickHandler
            val clickHandler = viewModel.sponsorClickHandler
            val item = SponsorshipItem(ui, logoClickHandler, clickHandler)
            // This local binding shadows the activity's binding and wraps the already inflated
            // sponsor root instead of inflating new views.
            val binding = SponsorshipBinding.bind(binding.dayDetailsSponsor.root)
            item.bind(SponsorshipItem.SponsorshipViewHolder(binding=binding))
        }
    }

    private fun renderState(state: DayViewModel.ViewState) {
        when (state) {
            is DayViewModel.ViewState.Loaded -> {
                // Only the loaded state fills the pager; loading and error states leave the
                // previous pages in place.
                binding.dayDetailsProgressBar.isVisible = false
                binding.dayDetailsDateSwitch.root.isVisible = true
                binding.dayDetailsToolbar.toolbar.title = state.toolbarTitle
                bindDayDetails(state.topNavigation)
                bindSponsorship(state.topSponsorship)
                showHours(state.adapterDays, state.selectedPosition)
            }

            is DayViewModel.ViewState.Loading -> {
                binding.dayDetailsProgressBar.isVisible = true
                binding.dayDetailsDateSwitch.root.isVisible = false
                binding.dayDetailsToolbar.toolbar.title = state.toolbarTitle
            }

            is DayViewModel.ViewState.Error -> {
                // The error state leaves the toolbar title and the pager as they were.
                binding.dayDetailsProgressBar.isVisible = false
                binding.dayDetailsDateSwitch.root.isVisible = false
            }
        }
    }

    private fun createLaunchArgs(): DayActivityLaunchArgs {
        return DayActivityLaunchArgs.parseFromIntent(intent)
    }

    private fun createParameters(): ParametersHolder {
        return parametersOf(launchArgs)
    }
}
