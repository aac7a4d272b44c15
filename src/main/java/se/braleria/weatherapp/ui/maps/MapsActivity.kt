/*
 * Hosts the maps screen: a pager of map types driven by tabs, with loading, error and content
 * panels. Koin builds the view model from arguments parsed from the launching intent. loadMaps is
 * called on every resume and on clicks in the error panel, each time with the current night-mode
 * flag. The uiState flow decides which panel is visible, and each Ready state rebuilds the pager
 * and tabs from the MapsData it carries.
 */
package se.braleria.weatherapp.ui.maps

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.ActivityMapsBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.maps.MapsData
import app.maps.MapsPagerAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.data.ResourceState

class MapsActivity : ToolbarActivity<ActivityMapsBinding>() {
    private val viewModel: MapsViewModel by viewModel {
        parametersOf(launchArgs)
    }

    private val launchArgs by lazy {
        MapsLaunchArgs.fromIntent(intent)
    }

    override fun inflateBinding(): ActivityMapsBinding {
        return ActivityMapsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState()
        setupNightModeListener()
    }

    override fun provideScreen(): BottomNavigationData {
        val activeItem = BottomNavItem.MAPS
        val navigation = binding.bottomNavigation.bottomNavigation
        return BottomNavigationData(activeItem, navigation)
    }

    override fun initViews() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up a night-mode change made while the screen was away.
        viewModel.loadMaps(resourcesProvider.isNightModeActive(this))
    }

    private fun observeState() {
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach { state ->
                when (state) {
                    is ResourceState.Error -> showError()
                    is ResourceState.Loading -> showLoading()
                    is ResourceState.Ready -> {
                        setupPager(state.data)
                        showContent()
                    }
                    ResourceState.Success -> Unit
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun setupNightModeListener() {
        // Clicking the gradient in the error panel retries the load.
        binding.errorState.gradient.setOnClickListener(this::onNightModeClick)
    }

    private fun onNightModeClick(view: View) {
        val isNightMode = resourcesProvider.isNightModeActive(this)
        viewModel.loadMaps(isNightMode)
    }

    private fun setupPager(data: MapsData) {
        val viewPager = binding.viewPager
        val adapter = MapsPagerAdapter(this, data)
        viewPager.adapter = adapter
        // Keeps one page on each side of the current one alive.
        viewPager.offscreenPageLimit = 1
        // Swiping is off, so pages change only through the tabs.
        viewPager.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
            configureTab(data, tab, position)
        }.attach()

        // Runs after attach, so the tabs exist; selects the map at data.selectedMapPosition.
        binding.tabLayout.selectTab(
            binding.tabLayout.getTabAt(data.selectedMapPosition)
        )
    }

    private fun configureTab(data: MapsData, tab: TabLayout.Tab, position: Int) {
        // The position indexes config.mapTypes, so the adapter must not report more pages than
        // there are map types.
        val mapType = data.config.mapTypes[position]
        tab.text = mapType.title
    }

    private fun showContent() {
        // isInvisible keeps hidden panels in the layout; each show method leaves exactly one of
        // the content, progress and error panels visible.
        binding.errorState.root.isInvisible = true
        binding.mapsProgress.isInvisible = true
        binding.mapsContent.isVisible = true
    }

    private fun showError() {
        binding.mapsContent.isInvisible = true
        binding.mapsProgress.isInvisible = true
        binding.errorState.root.isVisible = true
    }

    private fun showLoading() {
        binding.errorState.root.isInvisible = true
        binding.mapsContent.isInvisible = true
        binding.mapsProgress.isVisible = true
    }
}
