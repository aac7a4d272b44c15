package se.braleria.weatherapp.ui.combo.hours

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import base.BottomNavConfig
import base.BottomNavTab
import se.braleria.weatherapp.ui.combo.screen.hours.adapter.ComboHoursAdapter
import combohours.ComboHoursViewModel
import databinding.ActivityComboHoursBinding
import decoration.AdapterDecoration
import divider.DrawableDividerDecoration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screens.Screen
import se.braleria.weatherapp.R
import tracking.Tracker

class ComboHoursActivity : BaseActivity<ActivityComboHoursBinding>() {
    private val viewModel: ComboHoursViewModel by viewModel {
        parametersOf(
            launchArgs
        )
    }
    private val adapter: ComboHoursAdapter by inject()
    private val tracker: Tracker by inject { parametersOf(Screen.ComboHours) }

    private val launchArgs by lazy { ComboHoursActivityLaunchArgs.fromIntent(intent) }

    private val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    override fun inflateBinding(): ActivityComboHoursBinding {
        return ActivityComboHoursBinding.inflate(layoutInflater)
    }

    override fun bottomNavConfig(): BottomNavConfig {
        return BottomNavConfig(
            bottomNavTab = BottomNavTab.COMBO_HOURS,
            bottomNavigationView = binding.comboHoursBottomNavigation.bottomNavigation
        )
    }

    override fun setupToolbar() {
        with(binding.toolbar) {
            setSupportActionBar(toolbar)
            title.text = launchArgs.comboHoursData.title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()
        setupViewModel()
        tracker.trackScreen(this)
    }

    override fun onStart() {
        super.onStart()
        viewModel.refresh()
    }

    private fun setupRecyclerView() {
        binding.hoursRecycler.apply {
            layoutManager = this@ComboHoursActivity.layoutManager
            adapter = this@ComboHoursActivity.adapter
            resourceProvider.getDrawable(R.drawable.fifteen_minute_horisontal_divider)
                ?.let {
                    addItemDecoration(DrawableDividerDecoration(it))
                }
            addItemDecoration(AdapterDecoration(this@ComboHoursActivity.adapter))
        }
    }

    // Collects state while created; the refresh runs only after that collection ends.
    private fun setupViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state
                    .collect {
                        if (it != null) {
                            adapter.update(it.title, it.subtitle)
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
