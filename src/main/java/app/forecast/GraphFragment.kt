/*
 * Shows an hourly forecast as a horizontally scrolling graph list and switches between loading,
 * content, permission and error views as the view model's state changes. Once the view exists, the
 * list is set up first and then both view-model flows are observed. Only the list setup writes the
 * adapter field, and updateUi uses it to show new items. When the view model emits a
 * location-permission event, the permission checker opens the permission launcher, and any result
 * from that launcher triggers a refresh.
 */
package app.forecast

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.trackFragmentLifecycle
import base.BaseBindingFragment
import app.ui.binding.GraphViewBinding2 as FragmentGraphViewBinding
import androidx.activity.result.contract.ActivityResultContracts
import app.jalbetia.GroupDividerDecoration
import app.jalbetia.GroupSeparatorDecoration
import app.jalbetia.GraphAdapter
import app.jalbetia.StickyHeaderDecoration
import kotlinx.coroutines.launch
import app.location.state.LocationState as UiState
import golf.changeplace.model.GolfLocationEvent as LocationEvent
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.navigation.Route
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.permissions.PermissionsChecker

class GraphFragment() : BaseBindingFragment<FragmentGraphViewBinding>() {
    private val viewModel by viewModel<ForecastViewModel>()
    private val permissionHelper by inject<PermissionsChecker>()
    private val navigator by inject<AnalyticsRepository>()
    private val resourcesProvider by inject<ResourcesProvider>()

    private var graphAdapter: GraphAdapter? = null

    /**
     * The result callback ignores what the launcher returns, so the data is refreshed whether or
     * not permission was granted.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { _result: ActivityResult ->
        viewModel.refresh()
    }

    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.emitRefreshTrigger()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports this fragment's lifecycle to the analytics repository under Route.Graph.
        trackFragmentLifecycle(navigator) { Route.Graph }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        binding.retryButton.setOnClickListener { viewModel.emitRefreshTrigger() }
        observeUiState()
    }

    private fun setupRecyclerView() {
        // The adapter is kept in a field so updateUi can submit lists to it, and it is passed to
        // each decoration below.
        val graphAdapter = GraphAdapter(resourcesProvider)
        this.graphAdapter = graphAdapter

        binding.recyclerView.apply {
            // Items scroll horizontally in normal, non-reversed order.
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            // Changes to the items do not resize the RecyclerView itself, which lets layout passes
            // be skipped.
            setHasFixedSize(true)
            adapter = graphAdapter

            // Decorations are applied in the order they are added, so the sticky header is handled
            // before the separators and dividers.
            addItemDecoration(StickyHeaderDecoration(graphAdapter))

            val sectionColor = resourcesProvider.getColorFromAttr(requireContext(), R.attr.klartGraphSectionDivider)
            // toInt drops any fractional pixel, so a dimension of 1.5 gives a width of 1.
            val sectionWidth = resourcesProvider.getDimension(R.dimen.graph_section_divider_width).toInt()
            addItemDecoration(GroupSeparatorDecoration(graphAdapter, sectionColor, sectionWidth))

            val itemColor: Int = resourcesProvider.getColorFromAttr(requireContext(), R.attr.klartGraphItemDivider)
            val itemWidth = resourcesProvider.getDimension(R.dimen.graph_item_divider_width).toInt()
            val topInset = resourcesProvider.getDimension(R.dimen.graph_item_top_inset).toInt()
            addItemDecoration(GroupDividerDecoration(
                graphAdapter,
                itemColor,
                itemWidth,
                topInset,
                0,
                true,
                true,
                true
            ))
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts when the view reaches STARTED and is cancelled when it stops, so
            // the views are never changed while the fragment is not visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow runs in its own child coroutine because collect suspends until its
                // flow ends, so a second flow in the same coroutine would never be collected.
                launch {
                    viewModel.uiState.collect { state ->
                        updateUi(state)
                    }
                }

                launch {
                    viewModel.state.collect { event ->
                        when (event) {
                            LocationEvent.RequestLocationPermission -> {
                                requestLocationPermission()
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    // Shows the title in the hosting activity's action bar, if it has one
    private fun setToolbarTitle(title: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    /**
     * Each branch sets all four views, so exactly one of the list, progress bar, permission button
     * or error layout is shown.
     */
    private fun updateUi(state: UiState) {
        when (state) {
            UiState.Loading -> {
                binding.recyclerView.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
                binding.retryPermissionButton.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                // The retry listener is also attached when the view is created, and it stays set
                // when one of the error states later shows the error layout.
                binding.retryButton.setOnClickListener { viewModel.emitRefreshTrigger() }
            }

            is UiState.Success -> {
                setToolbarTitle(state.place.name)
                // The adapter is null only before setupRecyclerView runs, and onViewCreated calls
                // that before any state is collected.
                graphAdapter?.submitList(state.items)
                binding.recyclerView.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.retryPermissionButton.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
            }

            UiState.PermissionDenied -> {
                binding.recyclerView.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.retryPermissionButton.visibility = View.VISIBLE
                binding.retryPermissionButton.setOnClickListener {
                    viewModel.dispatchIntent()
                }
                binding.errorLayout.visibility = View.GONE
            }

            UiState.NoLocation, is UiState.Error, is UiState.LocationSettingsError -> {
                binding.recyclerView.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.retryPermissionButton.visibility = View.GONE
                binding.errorLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun requestLocationPermission() {
        // runCatching discards any exception, such as requireActivity throwing when the fragment
        // is detached, so a failed request leaves the UI unchanged.
        runCatching {
            permissionHelper.forceGrantingLocationPermission(requireActivity(), locationPermissionLauncher)
        }
    }

    /**
     * The base class calls this to inflate the view binding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGraphViewBinding
        get() = FragmentGraphViewBinding::inflate

}
