/*
 * Shows a vertical list of hourly combo forecast items for one place, described by launch
 * arguments read from the starting intent. The same arguments feed the view model through Koin
 * parameters and supply the toolbar title. onCreate sets up the recycler view first and then
 * starts collecting view-model state, which fills the adapter and scrolls to the state's position.
 * onStart asks the view model to refresh each time the screen becomes visible, and a screen
 * tracker is registered for a fixed screen.
 */
package se.braleria.weatherapp.ui.combo.hours

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Screen
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import se.braleria.weatherapp.ui.combo.screen.hours.adapter.ComboHoursAdapter
import combohours.ComboHoursViewModel
import databinding.ActivityComboHoursBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.R
import tracking.ScreenTracker

class ComboHoursActivity : ToolbarActivity<ActivityComboHoursBinding>() {
    /**
     * The launch arguments are passed as the view model's parameter, so the view model is built
     * for the place in the intent.
     */
    private val viewModel: ComboHoursViewModel by viewModel {
        parametersOf(
            launchArgs
        )
    }
    private val adapter: ComboHoursAdapter by inject()
    private val tracker: ScreenTracker by inject { parametersOf(Screen.ForecastComboDetails()) }

    /**
     * Lazy because the intent is read on first use; it is parsed once and shared by the view-model
     * factory and initViews.
     */
    private val launchArgs by lazy { ComboHoursActivityLaunchArgs.companion.fromIntent(intent) }

    /**
     * Kept as a field so the state collector can scroll the same manager the recycler uses.
     */
    private val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    override fun inflateBinding(): ActivityComboHoursBinding {
        return ActivityComboHoursBinding.inflate(layoutInflater)
    }

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(
            screen = BottomNavItem.COMBO_HOURS,
            view = binding.comboHoursBottomNavigation.bottomNavigation
        )
    }

    override fun initViews() {
        with(binding.toolbar) {
            setSupportActionBar(toolbar)
            toolbarTitle.text = launchArgs.comboHoursData.placeName
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The recycler is wired before collection starts, so the first emitted state finds the
        // adapter and layout manager attached.
        setupRecyclerView()
        setupViewModel()
        tracker.register(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen reloads the hours.
        viewModel.refresh()
    }

    private fun setupRecyclerView() {
        binding.hoursRecycler.apply {
            layoutManager = this@ComboHoursActivity.layoutManager
            adapter = this@ComboHoursActivity.adapter
            // The divider is added only when the drawable resolves; a null result leaves the list
            // without decoration.
            resourcesProvider.getDrawable(context, R.drawable.fifteen_minute_horisontal_divider)
                ?.let {
                    addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL).apply { setDrawable(it) })
                }
        }
    }

    // Collects state while created; the refresh runs only after that collection ends.
    private fun setupViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state
                    .collect {
                        // A null state leaves the current list and scroll position unchanged.
                        if (it != null) {
                            adapter.submitList(it.items)
                            // Offset 0 puts the item at the top edge; for example, position 5
                            // makes the sixth item the first visible row.
                            layoutManager.scrollToPositionWithOffset(it.position, 0)
                        }
                    }
            }
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.refresh()
            }
        }
    }
}
