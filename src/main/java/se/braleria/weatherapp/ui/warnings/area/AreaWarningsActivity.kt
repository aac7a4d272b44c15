/*
 * Shows the weather warnings for one area. The starting state is read from the launching intent
 * and passed to the view model, and the screen then renders the view model's title and warnings
 * flows. Each warnings state switches the screen between a progress indicator, the list and an
 * error view. Adapter, view model, tracker and launch arguments are all resolved lazily on first
 * use.
 */
package se.braleria.weatherapp.ui.warnings.area

import analytics.Screen
import android.os.Bundle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import databinding.ActivityAreaWarningsBinding
import extensions.exhaustive
import extensions.gone
import extensions.visible
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.data.ResourceState
import tracking.ScreenTracker
import warnings.AreaWarningsAdapter
import warnings.AreaWarningsViewModel

class AreaWarningsActivity : ToolbarActivity<ActivityAreaWarningsBinding>() {
    private val adapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AreaWarningsAdapter>() }

    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<AreaWarningsViewModel>() }

    private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The tracker is built with Screen.WarningsArea as its parameter, so what it records is
        // tied to this screen.
        get<ScreenTracker> { parametersOf(Screen.WarningsArea) }
    }

    private val launchArgs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The intent is parsed only on first access, which happens in onCreate.
        AreaWarningsLaunchArgs.fromIntent(intent)
    }

    override fun initViews() {
        setSupportActionBar(binding.areaWarningsToolbar.toolbar)
    }

    override fun inflateBinding() = ActivityAreaWarningsBinding.inflate(layoutInflater)

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(
            BottomNavItem.WARNINGS_AREA,
            binding.areaWarningsBottomNavigation.bottomNavigation
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecycler()
        setupViewModel()
        tracker.register(this)

        // This runs on every onCreate, so a recreated activity asks the view model to load again
        // from the same launch arguments.
        viewModel.load(launchArgs.getInitialState())
    }

    private fun setupRecycler() {
        binding.areaWarningsList.run {
            layoutManager = LinearLayoutManager(this@AreaWarningsActivity)
            adapter = this@AreaWarningsActivity.adapter
            isNestedScrollingEnabled = false
        }
    }

    private fun setupViewModel() {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection on return, so the toolbar is refreshed after coming back to the screen.
        viewModel.title.flowWithLifecycle(lifecycle)
            .onEach { binding.areaWarningsToolbar.toolbarTitle.text = it }
            .launchIn(lifecycleScope)

        viewModel.warnings.flowWithLifecycle(lifecycle)
            .onEach {
                when (it) {
                    is ResourceState.Loading -> {
                        // The old list is cleared so that warnings from a previous load are not
                        // kept while a new load runs.
                        adapter.setItems(emptyList())
                        showLoading()
                    }
                    is ResourceState.Ready -> {
                        adapter.setItems(it.data)
                        showContent()
                    }
                    is ResourceState.Error -> showError()
                    // Success carries no data and changes nothing here; Error leaves the adapter's
                    // items as they were.
                    ResourceState.Success -> Unit
                }.exhaustive
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Each show method hides the other two views before showing its own, so only one of the three
     * is visible at a time.
     */
    private fun showLoading() {
        binding.run {
            areaWarningsContent.gone()
            areaWarningsError.root.gone()
            areaWarningsProgress.visible()
        }
    }

    private fun showContent() {
        binding.run {
            areaWarningsError.root.gone()
            areaWarningsProgress.gone()
            areaWarningsContent.visible()
        }
    }

    fun showError() {
        binding.run {
            areaWarningsContent.gone()
            areaWarningsProgress.gone()
            areaWarningsError.root.visible()
        }
    }
}
