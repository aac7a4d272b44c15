/*
 * Shows the combo forecast for one day as pages in a ViewPager2, keeping the pager, the toolbar
 * header and the view model's selected day in step. Launch args are read from the intent and
 * handed to the view model. Toolbar prev/next taps and page swipes go to the view model as input.
 * Its uiState, collected while the screen is started, flows back through applyUiState, which shows
 * either the error view or the header and pages.
 */
package se.braleria.weatherapp.ui.combo.screen.day

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.combo.ui.ComboDayViewModel
import app.ui.binding.ComboDayBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.combo.pager.PagerAdapter
import app.days2.LoadState
import app.days2.SelectedDay

class ComboDayActivity : ToolbarActivity<ComboDayBinding>() {
    /**
     * Lazy, so the intent is first read when the view model is created, not at field
     * initialisation.
     */
    private val launchArgs: ComboDayActivityLaunchArgs by lazy { ComboDayActivityLaunchArgs.fromIntent(intent) }
    private val viewModel: ComboDayViewModel by viewModel { parametersOf(launchArgs) }
    /**
     * This also fires when updatePager calls setCurrentItem, so the view model receives its own
     * selection back.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.onPageSelected(position)
        }
    }

    override fun provideScreen() = BottomNavigationData(
        BottomNavItem.COMBO_HOURS,
        binding.bottomNav.bottomNavigation
    )

    override fun initViews() {
        setSupportActionBar(binding.toolbar.binding.toolbar)
        binding.toolbar.onPrevDayListener = ::onPrevDayClicked
        binding.toolbar.onNextDayListener = ::onNextDayClicked
    }

    override fun inflateBinding() = ComboDayBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupPager()
        observeStateWhenStarted()
    }

    override fun onDestroy() {
        try {
            binding.hoursPager.unregisterOnPageChangeCallback(pageChangeCallback)
        } catch (e: Exception) {
            // Unregistering is best effort; failures are ignored.
        }
        super.onDestroy()
    }

    private fun onNextDayClicked() {
        viewModel.showNextDay()
    }

    private fun onPrevDayClicked() {
        viewModel.showPreviousDay()
    }

    private fun observeStateWhenStarted() {
        lifecycleScope.launch {
            // Both child jobs are cancelled on stop and relaunched on every start, so loadCombos
            // runs again each time the screen returns to the foreground.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { applyUiState(it) } }
                launch { viewModel.loadCombos() }
            }
        }
    }

    private fun setupPager() {
        binding.hoursPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.hoursPager.setPageTransformer(MarginPageTransformer(resourcesProvider.dpToPx(8)))
    }

    private fun applyUiState(state: LoadState) {
        when (state) {
            // Loading changes nothing, so whatever was shown before stays on screen.
            LoadState.Loading -> Unit
            is LoadState.Error -> {
                // No day is loaded, so the header gets a placeholder day at index 0 with blank
                // texts.
                binding.toolbar.showDay(
                    launchArgs.place.name,
                    SelectedDay(0, null, "", "", null)
                )
                binding.errorContainer.root.isVisible = true
                binding.errorContainer.tryAgainButton.setOnClickListener {
                    viewModel.loadCombos()
                }
            }

            is LoadState.Loaded -> {
                binding.errorContainer.root.isVisible = false
                updateDayHeader(state)
                updatePager(state)
            }
        }
    }

    private fun updatePager(state: LoadState.Loaded) {
        // Only jumps after the first adapter are animated. For example, if the adapter is null and
        // the state selects index 3, the pager lands on 3 instantly.
        val shouldAnimate = binding.hoursPager.adapter != null
        // The adapter is replaced only when needsNewAdapter reports it. Otherwise the existing
        // pages are kept and only the position changes.
        if (PagerAdapter.hasPagesConfigChanged(
                binding.hoursPager.adapter,
                state.pages,
            )
        ) {
            binding.hoursPager.adapter = PagerAdapter(
                this,
                state.pages,
            )
        }
        // This skips a redundant move when the pager already shows the day. For example, after a
        // swipe to 2 the view model emits index 2, so no setCurrentItem call is made.
        if (binding.hoursPager.currentItem != state.selectedDay.index) {
            binding.hoursPager.setCurrentItem(state.selectedDay.index, shouldAnimate)
        }
    }

    private fun updateDayHeader(state: LoadState.Loaded) {
        binding.toolbar.showDay(state.placeName, state.selectedDay)
    }
}
